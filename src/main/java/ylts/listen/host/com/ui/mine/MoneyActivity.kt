/*
 * Shows the user's wallet: a three-column grid of recharge options, the selected amount, the
 * current balance and a choice between WeChat and Alipay payment. initData sends the wallet
 * request and observes four MoneyViewModel results. The wallet result builds the adapter that the
 * pay actions read later, and the payment results hand off either to the Alipay SDK on a worker
 * thread or to the WeChat API. Alipay outcomes return through mHandler and WeChat outcomes through
 * an EventBus MessageEvent; both end in getUserInfo, whose result rewrites the stored user and the
 * balance text.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.bean.PayResult
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.login.LoginActivity
import ylts.listen.host.com.ui.mine.adapter.MoneyAdapter
import ylts.listen.host.com.ui.mine.model.MoneyViewModel

/**
 * 钱包
 */
@AndroidEntryPoint
class MoneyActivity : Hilt_MoneyActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money)
        // This registration is paired with the unregister in onDestroy, and onMessageEvent only
        // receives the WeChat success event while the activity is registered.
        EventBus.getDefault().register(this)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {

    }

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Stays null until a wallet result with a non-empty moneyList arrives. wxPay and aliPay treat
     * null as meaning no recharge option can be chosen yet, and each later such result replaces it
     * with a fresh adapter.
     */
    private var mAdapter: MoneyAdapter? = null
    private lateinit var tvPrice: TextView //充值金额
    private lateinit var tvPriceTotal: TextView //总金额

    private lateinit var rlAlipay: RelativeLayout
    private lateinit var rlWechat: RelativeLayout

    private lateinit var ivAlipay: ImageView
    private lateinit var ivWechat: ImageView

    private val moneyViewModel by viewModels<MoneyViewModel>()
    private lateinit var tvPay: TextView
    /**
     * 1 selects WeChat and 2 selects Alipay, and the pay click treats any value other than 1 as
     * Alipay. Because it starts at 1, paying without touching either row goes through WeChat.
     */
    private var currPayWay = 1//默认微信支付

    override fun setTitle(): String {
        return "钱包"
    }

    override fun showActionBar(): Boolean {
        return true
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        // Lays out three recharge options per row in the grid.
        val layoutManager = GridLayoutManager(mActivity, 3)
        mRecyclerView.layoutManager = layoutManager

        tvPriceTotal = findViewById(R.id.tv_price_total)
        tvPrice = findViewById(R.id.tv_price)
        rlAlipay = findViewById(R.id.rl_alipay)
        rlWechat = findViewById(R.id.rl_wechat)
        ivAlipay = findViewById(R.id.iv_alipay)
        ivWechat = findViewById(R.id.iv_wechat)
        rlAlipay.setOnClickListener(this)
        rlWechat.setOnClickListener(this)

        showRightText("交易记录")
        tvPay = findViewById(R.id.tv_pay)

        tvPay.setOnClickListener(this)

    }

    /**
     * Row clicks only swap the two check icons and record the method. Nothing is paid until tv_pay
     * is tapped, which reads currPayWay at that moment.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tv_right -> {
                intent(MoneyRecordActivity::class.java)
            }
            R.id.rl_wechat -> {
                ivWechat.setImageResource(R.mipmap.round_check)
                ivAlipay.setImageResource(R.mipmap.round_uncheck)
                currPayWay = 1
            }
            R.id.rl_alipay -> {
                ivAlipay.setImageResource(R.mipmap.round_check)
                ivWechat.setImageResource(R.mipmap.round_uncheck)
                currPayWay = 2
            }
            R.id.tv_pay -> {//支付
                //微信支付
                if (currPayWay == 1) {
                    wxPay()
                } else {
                    aliPay()
                }
            }
            else -> {}
        }
    }

    /**
     * Sends the user id and the moneyId of the adapter's currVO as a string. The order string
     * comes back through appAliPayResult, which is observed in initData.
     */
    private fun aliPay() {
        if (null == mAdapter) {
            showToast("请选择充值的种类")
            return
        }
        val userId = UserManager.getUserId(mActivity)
        moneyViewModel.appAliPay(userId, mAdapter!!.currVO.moneyId.toString())
    }


    /**
     * Uses the same guard and arguments as aliPay, but the reply arrives on appWxPayResult.
     */
    private fun wxPay() {
        if (null == mAdapter) {
            showToast("请选择充值的种类")
            return
        }
        val userId = UserManager.getUserId(mActivity)
        moneyViewModel.appWxPay(userId, mAdapter!!.currVO.moneyId.toString())
    }

    /**
     * The observers registered here write to lateinit views, so initView must have run before any
     * result is delivered.
     */
    override fun initData() {
        //钱包
        val userId = UserManager.getUserId(this)
        moneyViewModel.money(userId)
        moneyViewModel.moneyResult.observe(this) { result ->
            when (result.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    result.data?.let {
                        // An empty or null list leaves the page untouched: no adapter, price or
                        // balance is set, so the pay actions keep showing the choose-option toast.
                        if (it.moneyList != null && it.moneyList.isNotEmpty()) {

                            val moneyVO = it.moneyList[0]
                            // Shows the first option's price before any selection; moneyPrice is
                            // divided by 100 and then the 元 suffix is appended.
                            tvPrice.text = "${moneyVO.moneyPrice / 100}元"

                            mAdapter = MoneyAdapter(mActivity)
                            mAdapter!!.setData(it.moneyList)

                            // The listener reads currVO through the adapter, so the price text
                            // follows the selection each time the listener fires.
                            mAdapter!!.setListener {
                                tvPrice.text = "${mAdapter!!.currVO.moneyPrice / 100}元"
                            }

                            mRecyclerView.adapter = mAdapter

                            // The balance comes from userInfo in the wallet reply here, and is
                            // overwritten by the userResult observer after a payment.
                            tvPriceTotal.text = it.userInfo.money.toString()
                        }
                    }

                }
                Status.ERROR,
                Status.FAIL -> {
                    removeProgressDialog()
                    showErrorLayout()
                }
                else -> {}
            }
        }

        //用户信息
        moneyViewModel.userResult.observe(this) { result ->
            Log.d("aaa", "用户请求信息=====$result")
            when (result.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    result.data?.let {
                        // Stores the returned user before showing its money, so UserManager holds
                        // the same user whose balance is displayed.
                        UserManager.setUserResult(mActivity, it)
                        tvPriceTotal.text = it.money.toString()
                    }

                }
                Status.ERROR -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    // Code 999 clears the login and opens LoginActivity; any other FAIL code only
                    // hides the dialog.
                    if (result.code == 999) {
                        //token过期
                        showToast("登录已失效， 请重新登录")
                        UserManager.loginOut(mActivity)
                        mActivity.intent(LoginActivity::class.java)
                    }
                }
                else -> {}
            }
        }

        //支付宝支付
        moneyViewModel.appAliPayResult.observe(this) { result ->
            when (result.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    result.data?.let {
                        // payV2 blocks until the Alipay flow ends, which is why it runs on a
                        // worker thread. Its result map is wrapped in a Message tagged
                        // SDK_PAY_FLAG and posted to mHandler, so the result is handled off the
                        // worker thread.
                        val payRunnable = Runnable {
                            val alipay = PayTask(mActivity)
                            val result = alipay.payV2(it, true);
                            val msg = Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg)
                        }
                        // 在子线程中调起支付
                        val payThread = Thread(payRunnable);
                        payThread.start();
                    }

                }
                Status.ERROR -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    result.message?.let {
                        showToast(it)
                    }
                }
                else -> {}
            }
        }

        //微信支付
        moneyViewModel.appWxPayResult.observe(this) { result ->
            when (result.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    result.data?.let {
                        // Copies the server's order fields into the request. The timestamp is
                        // converted to a string, and packageValue uses the fixed value the WeChat
                        // SDK expects.
                        val payReq = PayReq()
                        payReq.appId = it.appid
                        payReq.partnerId = it.partnerid
                        payReq.nonceStr = it.noncestr
                        payReq.prepayId = it.prepayid
                        payReq.timeStamp = it.timestamp.toString()
                        payReq.packageValue = "Sign=WXPay"
                        payReq.sign = it.sign

                        val iwxapi =
                            WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID")
                        // No result is handled here; the balance refresh for a WeChat payment
                        // arrives later as a MessageEvent with event 3 from WXPayEntryActivity.
                        iwxapi.sendReq(payReq)
                    }

                }
                // Unlike the Alipay branch, a network error here hides the dialog without showing
                // any message.
                Status.ERROR -> {
                    removeProgressDialog()
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    result.message?.let {
                        showToast(it)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs there and can show toasts and call the view model.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // Converts the map posted by the Alipay worker thread; only resultStatus is
                    // checked below.
                    @Suppress("UNCHECKED_CAST") val payResult =
                        PayResult(msg.obj as Map<String, String>)

                    val resultInfo = payResult.result

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        mActivity.showToast("支付成功")

                        //支付成功查询用户信息重新设置金额
                        val userId = UserManager.getUserId(mActivity)
                        val token = UserManager.getToken(mActivity)
                        // Triggers userResult, whose observer updates UserManager and
                        // tvPriceTotal.
                        moneyViewModel.getUserInfo(userId, token)
                    } else {
                        mActivity.showToast("支付失败")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery lets this method call the view model, and later update views, without
     * switching threads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        Log.d("aaa", "eventbus")
        // Only event 3 (WeChat pay success) triggers the balance refresh; every other event
        // received by this subscriber is ignored apart from the log line.
        if (messageEvent.event == 3) {
            Log.d("aaa", "支付成功更新用户信息")
            //支付成功查询用户信息重新设置金额
            val userId = UserManager.getUserId(mActivity)
            val token = UserManager.getToken(mActivity)
            moneyViewModel.getUserInfo(userId, token)
        }
    }

    /**
     * Re-requests only the wallet data. The moneyResult observer from initData handles the reply
     * and rebuilds the adapter on success.
     */
    override fun reload() {
        super.reload()
        //钱包
        val userId = UserManager.getUserId(this)
        moneyViewModel.money(userId)
    }

    companion object {
        /**
         * Tag that identifies the Alipay result message; mHandler ignores any other what value.
         */
        private const val SDK_PAY_FLAG = 1
    }
}
