/*
 * Sends the user's feedback text. Tapping submit trims the input and refuses an empty result with
 * a toast. Otherwise it posts uid and content to the feedback endpoint. On success it shows the
 * message from the reply and closes the screen.
 */
package ylts.listen.host.com.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.EditText
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseObserver
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.base.util.UtilRetrofit
import ylts.listen.host.com.http.Api
import ylts.listen.host.com.manager.UserManager

/**
 * 意见反馈（需要登录）：提交成功后关闭
 */
class FeedBackActivity : BaseActivity() {

    private lateinit var etContent: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        etContent = findViewById(R.id.et_content)
        // The activity itself is the click listener, so the submit button's taps reach onClick
        // below.
        findViewById<View>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.btn_submit) {
            // Because the text is trimmed, input made only of spaces or newlines counts as empty
            // and triggers the prompt instead of a request.
            val content = etContent.text.toString().trim()
            if (content.isEmpty()) {
                showToast("请输入反馈内容")
                return
            }
            val map = HashMap<String, String>()
            map["uid"] = UserManager.getUserId(this)
            map["content"] = content
            // Each valid tap builds a new observer and request. The reply arrives on the main
            // thread, so the toast and finish can run directly.
            val observer = object : BaseObserver<BaseResult<*>>(this, 13) {
                override fun success(data: BaseResult<*>?) {
                    super.success(data)
                    showToast(data?.message)
                    // finish follows the toast inside success, so the screen closes only after the
                    // server accepts the feedback.
                    finish()
                }
            }
            mDisposable.add(observer)
            UtilRetrofit.getInstance().create(Api::class.java)
                .feedback(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        }
    }

    override fun setTitle(): String {
        return "意见反馈"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
