/*
 * Shows a privacy-notice dialog with agree and refuse buttons and a text containing two tappable
 * phrases, each of which opens a web page in WebActivity. Views are bound in onViewCreated.
 * onStart makes the dialog full width and blocks dismissal by outside taps or the back key, so
 * only the two buttons close it. Agreeing stores a preference flag before dismissing. Both buttons
 * then report to the optional listener, which also hears each link tap.
 */
package ylts.listen.host.com.ui.home

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ylts.listen.host.com.R
import ylts.listen.host.com.base.util.UtilIntent
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.ui.WebActivity

class PrivacyDialog : DialogFragment(),View.OnClickListener {
    private lateinit var tvDesc:TextView
    private lateinit var tvBtnAgree:TextView
    private lateinit var tvBtnRefuse:TextView
    /**
     * Optional callback; when it is null, taps still work but nothing is notified.
     */
    var listener: PrivacyCallBackListener?=null
    /**
     * 回调
     */
    interface PrivacyCallBackListener {
        //同意
        fun agree()
        //拒绝
        fun refuse()
        //阅读链接
        fun click()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_btn_agree -> {
                // Only agreeing writes this flag; refusing leaves the stored preference unchanged.
                UtilSPutil.getInstance(activity).setBoolean("privacy_tip_show", true)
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
        return inflater.inflate(R.layout.dialog_privacy,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View){
        tvDesc = view.findViewById(R.id.tv_desc)
        var content = "感谢您使用晨光电台APP。根据我国相关监管要求及网络信息安全相关法律法规的要求，我们制定了隐私政策和用户协议，对使用过程中可能出现的个人信息收集、使用、共享和保护等情况进行说明。为了您更好地了解并使用相关服务，请在使用前认真阅读完整版《隐私政策》和《用户协议》\n\n我们将全力保护您的个人信息。为您提供更好的服务！"
        // Start index of the first phrase. The span covers 6 characters, the length of the
        // bracketed phrase including both brackets, so the phrase must stay in content word for
        // word, since indexOf returns -1 when it is missing.
        var ssPrivacy=content.indexOf("《隐私政策》", 0, false)
        val ss = SpannableStringBuilder(content)
        ss.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                Log.d("aaa","隐私政策")
                listener?.click()
                val bundle=Bundle()
                bundle.putString("url","https://www.audioapp.example/private.html")
                bundle.putString("title","隐私政策")
                UtilIntent.intentDIYLeftToRight(activity,
                        WebActivity::class.java,
                        bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Replaces the default link color with a fixed ARGB value and keeps the underline.
                ds.color=0xFF31C27C.toInt()
                ds.isUnderlineText=true
            }

        },ssPrivacy,ssPrivacy+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Located the same way as the first phrase; the span again covers its 6 characters.
        var ssUser=content.indexOf("《用户协议》", 0, false)
        ss.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                Log.d("aaa","用户协议")
                listener?.click()
                val bundle=Bundle()
                bundle.putString("url","https://www.audioapp.example/user.html")
                bundle.putString("title","用户协议")
                UtilIntent.intentDIYLeftToRight(activity,
                        WebActivity::class.java,
                        bundle)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color=0xFF31C27C.toInt()
                ds.isUnderlineText=true
            }

        },ssUser,ssUser+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight keeps the pressed-link background from showing.
        tvDesc.highlightColor = Color.TRANSPARENT
        tvDesc.text = ss
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans are drawn but
        // do not respond.
        tvDesc.movementMethod = LinkMovementMethod.getInstance()
        tvBtnAgree = view.findViewById(R.id.tv_btn_agree)
        tvBtnAgree.setOnClickListener(this)
        tvBtnRefuse = view.findViewById(R.id.tv_btn_refuse)
        tvBtnRefuse.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then; the width fills the screen and
        // the height wraps the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(false)
        //监听返回键
        dialog?.setOnKeyListener(object :DialogInterface.OnKeyListener{
            override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                // Consumes every back-key event, both down and up, so the back key cannot close
                // the dialog; other keys are passed on.
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        })
    }
}
