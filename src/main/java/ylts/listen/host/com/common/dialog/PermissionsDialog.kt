/*
 * Modal dialog explaining the storage permission, with agree and refuse buttons. onViewCreated
 * fills in the text and routes both buttons to onClick, which dismisses the dialog and then
 * reports the choice to the listener. The listener is a plain field set through setListener. With
 * no listener set, or after the system recreates the fragment, a tap only dismisses the dialog.
 */
package ylts.listen.host.com.common.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ylts.listen.host.com.R

/**
 * 存储权限说明：同意后由调用方申请权限，拒绝则不申请
 */
class PermissionsDialog : DialogFragment(), View.OnClickListener {
    private var listener: PermissionCallBackListener? = null

    /**
     * 回调
     */
    interface PermissionCallBackListener {
        //同意
        fun agree()
        //拒绝
        fun refuse()
    }

    fun setListener(listener: PermissionCallBackListener) {
        this.listener = listener
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_btn_agree -> {
                // Dismissing comes first, so the dialog is already closing when the callback runs.
                dismiss()
                listener?.agree()
            }
            R.id.tv_btn_refuse -> {
                dismiss()
                listener?.refuse()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_permissions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_desc).text =
            "为了缓存和下载有声书籍的音频，需要使用您设备的存储权限。\n\n" +
                    "拒绝后仍可在线收听，下载功能需要在系统设置中开启存储权限后才能使用。"
        view.findViewById<TextView>(R.id.tv_btn_agree).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_btn_refuse).setOnClickListener(this)
    }

    /**
     * 与隐私弹窗一样：点外面和返回键都不能关闭，只能选同意或拒绝
     */
    override fun onStart() {
        super.onStart()
        // Done in onStart, after the dialog and its window exist, to stretch the window to the
        // full screen width.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes both its down and up events. Other keys return
        // false and keep their default handling.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK })
    }
}
