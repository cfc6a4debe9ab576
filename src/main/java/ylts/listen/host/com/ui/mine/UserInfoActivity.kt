/*
 * Shows the profile of the user held by UserManager and lets it be edited. initView binds the
 * avatar, nickname and sex views and routes taps on the avatar row and sex row to onClick. onClick
 * opens either the camera/album dialog or the sex dialog. The sex choice is sent to the server
 * through Api.updateUserInfo. A picked or captured picture comes back through onActivityResult,
 * which reads a content URI for request code 1 or the URI stored earlier by setUri for request
 * code 2.
 */
package ylts.listen.host.com.ui.mine

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseObserver
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.base.util.UtilRetrofit
import ylts.listen.host.com.http.Api
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.mine.dialog.CamerChooseDialog
import ylts.listen.host.com.ui.mine.dialog.SexChooseDialog

/**
 * 个人信息：头像（相册 1 / 拍照 2）、昵称、性别（1男 2女）
 */
class UserInfoActivity : BaseActivity() {

    private lateinit var civImg: CircleImageView
    private lateinit var tvNickname: TextView
    private lateinit var tvSex: TextView
    /** 拍照时图片保存的位置，由CamerChooseDialog设置 */
    private var uri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    /**
     * Stores the capture target that onActivityResult loads for request code 2, so it must be set
     * before the camera result returns.
     */
    fun setUri(uri: Uri?) {
        this.uri = uri
    }

    override fun initView() {
        civImg = findViewById(R.id.civ_img)
        tvNickname = findViewById(R.id.tv_nickname)
        tvSex = findViewById(R.id.tv_sex)
        findViewById<View>(R.id.rl_img).setOnClickListener(this)
        findViewById<View>(R.id.rl_sex).setOnClickListener(this)
    }

    override fun initData() {
        // With no user in UserManager the screen keeps its layout defaults. This reads the
        // lateinit views, so it needs initView to have run first.
        val user = UserManager.getUserResult() ?: return
        tvNickname.text = user.nickname
        // The avatar drawable stands in while the image loads and also when the load fails, for
        // example when the URL is empty or broken.
        Glide.with(this).load(user.image).placeholder(R.mipmap.touxiang)
            .error(R.mipmap.touxiang).into(civImg)
    }

    /**
     * Only rl_img and rl_sex are given this listener in initView, so other ids fall through the
     * when and do nothing.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.rl_img -> CamerChooseDialog(this).show()
            R.id.rl_sex -> {
                val dialog = SexChooseDialog(this)
                dialog.setListener { type -> updateSex(type) }
                dialog.show()
            }
        }
    }

    /**
     * Sends uid and sex as strings. For example, choosing 2 posts sex "2", and once the call
     * succeeds the label shows the female text.
     */
    private fun updateSex(type: Int) {
        val map = HashMap<String, String>()
        map["uid"] = UserManager.getUserId(this)
        map["sex"] = type.toString()
        // success runs on the main thread because of observeOn below, and that is what allows it
        // to write tvSex. Type 1 shows the male text, and any other value shows the female text.
        val observer = object : BaseObserver<BaseResult<*>>(this, 13) {
            override fun success(data: BaseResult<*>?) {
                super.success(data)
                tvSex.text = if (type == 1) "男" else "女"
                showToast(data?.message)
            }
        }
        // The observer is added to the activity's mDisposable before it is subscribed.
        mDisposable.add(observer)
        UtilRetrofit.getInstance().create(Api::class.java)
            .updateUserInfo(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the current avatar in place.
        if (resultCode != Activity.RESULT_OK) return
        // 1 相册：图片在返回的data里；2 拍照：图片在之前设置的uri
        val image = if (requestCode == 1) data?.data else if (requestCode == 2) uri else null
        if (image != null) {
            // Only the on-screen avatar changes here; the image is loaded from the returned URI.
            Glide.with(this).load(image).placeholder(R.mipmap.touxiang).into(civImg)
        }
    }

    override fun setTitle(): String {
        return "个人信息"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
