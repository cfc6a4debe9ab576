package com.caltanix.caltanix.common

/**
 * 功能描述：传递事件的实体类 <br></br>
 */
class MessageEvent(//传递的 event 事件
    var event: Int
) {
    /**
     * Event codes are plain ints, so each must stay unique; a reused value would make listeners
     * react to the wrong event.
     */
    companion object {
        const val MESSAGE_EVENT_LOGIN = 0x1//用户登录
        const val MESSAGE_ACCOUNT_CANCEL: Int = 0x2 //账号注销完毕
        const val MESSAGE_WX_PAY_SUCCESS: Int = 0x3 //微信支付成功
        const val MESSAGE_WX_PAY_FAIL: Int = 0x4//微信支付：失败和异常
        const val MESSAGE_WX_PAY_CANCEL: Int = 0x5//微信支付：用户取消
    }
}
