/*
 * Runs the login screen: a phone number plus SMS code form, and QQ or WeChat sign-in through the
 * Umeng social SDK, with the actual requests handed to LoginViewModel. initView binds the views
 * and click handlers, initData subscribes to the view model's loginResult and sendSmsResult, and
 * onClick checks the input before calling login, sendSms or getPlatformInfo. Third-party
 * authorization comes back through umAuthListener, which passes the profile to otherLogin, so both
 * login paths end in the same loginResult observer. A successful login saves the phone and user,
 * posts a MessageEvent on EventBus and closes the activity.
 */
package ylts.listen.host.com.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.EventBus
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.base.CustomToast
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.WebActivity
import ylts.listen.host.com.ui.login.model.LoginViewModel

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {
    /**
     * Comes from the viewModels delegate, so both LiveData observers in initData and every call in
     * onClick use the same instance, and it survives configuration changes.
     */
    private val loginViewModel: LoginViewModel by viewModels()
    override fun setTitle(): String? {
        return "登录"
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun showActionBar(): Boolean {
        return true
    }

    override fun reload() {
    }

    /**
     * These lateinit views are assigned in initView and must be set before onClick or the
     * observers touch them, or an UninitializedPropertyAccessException is thrown.
     */
    private lateinit var ivWeixin: ImageView
    private lateinit var ivQQ: ImageView
    private lateinit var etPhone: EditText
    private lateinit var etPassword: EditText
    private lateinit var btnLogin: Button
    private lateinit var tvRegisterXXX: TextView
    private lateinit var tvPrivateXXX: TextView
    private lateinit var checkBox: CheckBox
    private lateinit var tvSendCode: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Asks the SDK to authorize as part of fetching user info, so that getPlatformInfo in
        // onClick goes through authorization before it returns the profile.
        val config: UMShareConfig = UMShareConfig()
        config.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(mActivity).setShareConfig(config)
    }

    override fun initView() {
        ivWeixin = findViewById(R.id.iv_weixin)
        ivQQ = findViewById(R.id.iv_qq)
        ivWeixin.setOnClickListener(this)
        ivQQ.setOnClickListener(this)
        etPhone = findViewById(R.id.et_phone)
        etPassword = findViewById(R.id.et_password)
        btnLogin = findViewById(R.id.btn_login)
        btnLogin.setOnClickListener(this)

        // Prefills the phone that the SUCCESS branch in initData saved under login_phone, and puts
        // the cursor at its end; a saved 11-character number puts the selection at 11.
        val s = UtilSPutil.getInstance(mActivity)
            .getString("login_phone", "")
        if (!TextUtils.isEmpty(s)) {
            etPhone.setText(s)
            etPhone.setSelection(s?.length ?: 0)
        }
        tvSendCode = findViewById(R.id.tv_send_code)
        tvSendCode.setOnClickListener(this)
        tvRegisterXXX = findViewById(R.id.tv_register_xxx)
        tvPrivateXXX = findViewById(R.id.tv_private_xxx)
        tvRegisterXXX.setOnClickListener(this)
        tvPrivateXXX.setOnClickListener(this)
        checkBox = findViewById(R.id.checkBox)

        // Icons for platforms whose app is not installed are hidden. The click branches still
        // check isInstall again before they authorize.
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QQ)) {
            ivQQ.visibility = View.GONE
        }
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            ivWeixin.visibility = View.GONE
        }
    }

    override fun initData() {
        // Maps each Status to the UI. LOADING shows the dialog and SUCCESS saves the user and
        // closes the screen. ERROR and FAIL show the same generic toast and turn back on the login
        // button that onClick turned off.
        loginViewModel.loginResult.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    removeProgressDialog()
                    val result = it.data
                    result?.let {
                        //保存用户信息
                        UtilSPutil.getInstance(mActivity)
                            .setString("login_phone", it.phone)
                        UserManager.setUserResult(mActivity, it)
                        val event =
                            MessageEvent(1)
                        // Posted before finish so other subscribers can react to the login; the
                        // event carries only the code 1.
                        EventBus.getDefault()
                            .post(event)
                        finish()
                    }
                }
                Status.ERROR, Status.FAIL -> {
                    removeProgressDialog()
                    showToast("网络异常")
                    btnLogin.isEnabled = true
                }
                Status.LOADING -> showProgressDialog()
                else -> {}
            }
        }
        // Unlike the login observer, FAIL here shows the result's own message when it is non-null,
        // while ERROR shows generic text. Only SUCCESS starts the resend countdown.
        loginViewModel.sendSmsResult.observe(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    removeProgressDialog()
                    sendSmsSuccess()
                }
                Status.ERROR -> {
                    showToast("网络异常")
                    removeProgressDialog()
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    it.message?.let { it1 -> showToast(it1) }
                }
                Status.LOADING -> showProgressDialog()
                else -> {}
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.btn_login -> {
                // trim with it <= ' ' strips spaces and control characters from both ends, so "
                // 123 " becomes "123".
                var phone = etPhone.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phone)) {
                    CustomToast.makeText(
                        mActivity,
                        "手机号不能为空"
                    ).show()
                    return
                }
                // Checked with the code-empty message and passed to login as its second argument,
                // next to the fixed "1".
                var password = etPassword.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(password)) {
                    CustomToast.makeText(
                        mActivity,
                        "验证码不能为空"
                    ).show()
                    return
                }
                // Agreeing to the terms is required on every login path; both social branches
                // repeat this check.
                if (!checkBox.isChecked) {
                    showToast("请同意服务条款")
                    return
                }
                // Turned off to block repeat taps while the request runs. Only the ERROR/FAIL
                // branch of the loginResult observer turns it back on.
                btnLogin.isEnabled = false
                loginViewModel.login(phone, password, "1")
            }
            R.id.tv_send_code -> {
                var phone = etPhone.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phone)) {
                    CustomToast.makeText(
                        mActivity,
                        "手机号不能为空"
                    ).show()
                    return
                }
                // Only the length is checked: any 11 characters pass, while 10 or 12 are rejected
                // before sendSms is called.
                if (phone.length != 11) {
                    CustomToast.makeText(
                        mActivity,
                        "手机号不正确"
                    ).show()
                    return
                }
                loginViewModel.sendSms(phone)
            }
            R.id.tv_register_xxx -> {
                val bundle = Bundle()
                // Both agreement links open WebActivity with a url and a title in the bundle.
                bundle.putString("url", "https://www.app-site.example/user.html")
                bundle.putString("title", "注册协议")
                intent(WebActivity::class.java, bundle)
            }
            R.id.tv_private_xxx -> {
                val bundle = Bundle()
                bundle.putString("url", "https://www.app-site.example/private.html")
                bundle.putString("title", "隐私政策")
                intent(WebActivity::class.java, bundle)
            }
            R.id.iv_weixin -> {
                if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                    showToast("请先安装微信")
                    return
                }
                if (!checkBox.isChecked) {
                    showToast("请同意服务条款")
                    return
                }
                // Starts authorization. The result arrives later in umAuthListener, not here.
                UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, umAuthListener)
            }
            R.id.iv_qq -> {
                if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QQ)) {
                    showToast("请先安装QQ")
                    return
                }
                if (!checkBox.isChecked) {
                    showToast("请同意服务条款")
                    return
                }
                UMShareAPI.get(mActivity).getPlatformInfo(mActivity, SHARE_MEDIA.QQ, umAuthListener)
            }
        }
    }


    /**
     * Called only from the SUCCESS branch of the sendSmsResult observer.
     */
    private fun sendSmsSuccess() {
        // 60秒倒计时
        countDownCoroutines(60, lifecycleScope, {
            Log.d("aaa", "倒计时======$it")
            // Each tick shows the seconds left, from 60 down to 0.
            tvSendCode.text = "${it}s后重发"
        }, {
            // Turning the link off here stops a second SMS request until the finish lambda turns
            // it back on and resets the text.
            tvSendCode.isEnabled = false
        }, {
            tvSendCode.isEnabled = true
            tvSendCode.text = "发送验证码"
        })
    }

    /**
     * Emits total down to 0 inclusive, one value per second, so 60 gives 61 ticks. Because the
     * delay also follows the last emit, onFinish runs about 61 seconds after onStart. onStart runs
     * before the first emit, and onCompletion runs when the loop ends or the scope is cancelled.
     * launchIn(lifecycleScope) stops the countdown when the activity is destroyed.
     */
    private fun countDownCoroutines(
        total: Int,
        scope: CoroutineScope,
        onTick: (Int) -> Unit,
        onStart: (() -> Unit)? = null,
        onFinish: (() -> Unit)? = null
    ) {
        flow {
            for (i in total downTo 0) {
                emit(i)
                delay(1000)
            }
        }.flowOn(Dispatchers.Main)
            .onStart { onStart?.invoke() }
            .onCompletion { onFinish?.invoke() }
            .onEach { onTick.invoke(it) }
            .launchIn(scope)
    }

    /**
     * Shared by both social buttons; the platform argument tells onComplete which login type to
     * send.
     */
    private val umAuthListener = object : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA) {
            Log.d("aaa", "开始QQ登录")
            //授权开始的回调
        }

        // Reads uid, name, iconurl and gender from the SDK's map; a missing key gives null, which
        // is passed on unchanged. QQ sends type "4" and any other platform sends "3".
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            //授权成功的回调
            if (platform == SHARE_MEDIA.QQ) {
                //QQ登录
                loginViewModel.otherLogin("4", data["uid"], data["name"], data["iconurl"], data["gender"])
            } else {
                //微信登录
                loginViewModel.otherLogin("3", data["uid"], data["name"], data["iconurl"], data["gender"])
            }
        }

        // Shows a toast only. No view model call is made, so loginResult and the progress dialog
        // stay untouched.
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            //授权失败的回调
            Toast.makeText(applicationContext, "Authorize fail", Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            //授权取消的回调
            Toast.makeText(applicationContext, "Authorize cancel", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Passes every result on to UMShareAPI after the super call, so the SDK can finish third-party
     * authorization and call umAuthListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data)
    }
}
