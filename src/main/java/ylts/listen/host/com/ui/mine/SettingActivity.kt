/*
 * Settings screen that opens web pages, the about and feedback screens, and runs account
 * cancellation. Clicks on six views are routed to onClick, which starts activities through the
 * base class intent helper. Feedback needs a logged-in user; otherwise it shows a toast and opens
 * login. Cancelling goes through a confirmation dialog and then settingViewModel.accountLogout.
 * The observer set up in initView renders its settingResult states: a progress dialog while
 * loading, toasts on failure, and on success local cleanup plus an EventBus post.
 */
package ylts.listen.host.com.ui.mine

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus

import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.WebActivity
import ylts.listen.host.com.ui.login.LoginActivity
import ylts.listen.host.com.ui.mine.model.SettingViewModel

@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity() {

    private lateinit var tvFeedback: TextView
    private lateinit var tvAbout: TextView
    private lateinit var tvFalv: TextView
    private lateinit var llLogout: LinearLayout
    private lateinit var tvUserProtocol: TextView
    private lateinit var tvPrivatePolicy: TextView
    /**
     * Activity-scoped view model; accountLogout reports back through its settingResult LiveData,
     * which initView observes.
     */
    private val settingViewModel by viewModels<SettingViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }

    override fun getIntentData(bundle: Bundle?) {

    }

    override fun initView() {
        tvFeedback = findViewById(R.id.tv_feedback)
        tvFeedback.setOnClickListener(this)
        tvAbout = findViewById(R.id.tv_about)
        tvAbout.setOnClickListener(this)
        tvFalv = findViewById(R.id.tv_falv)
        tvFalv.setOnClickListener(this)
        llLogout = findViewById(R.id.ll_logout)
        llLogout.setOnClickListener(this)
        tvUserProtocol = findViewById(R.id.tv_user_protocol)
        tvUserProtocol.setOnClickListener(this)
        tvPrivatePolicy = findViewById(R.id.tv_private_policy)
        tvPrivatePolicy.setOnClickListener(this)

        // The cancel-account row is visible only if the user is logged in when the view is set up.
        // A successful cancellation hides it again.
        if (UserManager.isLogin(this)){
            llLogout.visibility = View.VISIBLE
        }else{
            llLogout.visibility = View.GONE
        }

        // Observed with the activity as owner, so updates stop once it is destroyed.
        settingViewModel.settingResult.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                // FAIL shows the message carried by the result, if there is one. ERROR falls back
                // to a fixed network-error toast.
                Status.FAIL -> {
                    removeProgressDialog()
                    it.message?.let { it1 -> showToast(it1) }
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // Cleanup order: history deletion is requested while the user is still logged
                    // in. Then UserManager.loginOut clears the local session, the row is hidden,
                    // and MessageEvent(6) is posted on the default EventBus for any subscriber.
                    settingViewModel.deleteAllListenHistory()
                    showToast("注销成功")
                    UserManager.loginOut(this)
                    llLogout.visibility = View.GONE
                    EventBus.getDefault().post(MessageEvent(6))
                }
                Status.ERROR -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }
                else -> {

                }
            }
        })
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_about -> {
                intent(AboutActivity::class.java)
            }
            R.id.tv_feedback -> {
                if (UserManager.isLogin(mActivity))
                    intent(FeedBackActivity::class.java)
                else {
                    showToast("请先登录")
                    intent(LoginActivity::class.java)
                }
            }
            R.id.tv_falv -> {
                val bundle = Bundle()
                // Each web page opens by passing its url and title in a Bundle to WebActivity.
                bundle.putString("url", "https://www.audiobooks.example/falv.html")
                bundle.putString("title", "法律申明")
                intent(WebActivity::class.java, bundle)
            }
            R.id.ll_logout -> {
                // Nothing is sent until the positive button is pressed. The negative button has no
                // listener, so it only dismisses the dialog.
                AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage("您确定要注销此账户吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            // The user id is read when the user confirms, not when the screen
                            // opened.
                            val userId = UserManager.getUserId(this@SettingActivity)
                            settingViewModel.accountLogout(userId)
                        }
                    }).show()
            }
            R.id.tv_private_policy -> {
                val bundle = Bundle()
                bundle.putString("url", "https://www.audiobooks.example/private.html")
                bundle.putString("title", "隐私政策")
                intent(WebActivity::class.java, bundle)
            }
            R.id.tv_user_protocol -> {
                val bundle = Bundle()
                bundle.putString("url", "https://www.audiobooks.example/user.html")
                bundle.putString("title", "用户协议")
                intent(WebActivity::class.java, bundle)
            }
        }
    }

    override fun setTitle(): String {
        return "设置"
    }

    override fun showActionBar(): Boolean {
        return true
    }

}
