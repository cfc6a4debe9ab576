/*
 * Runs the main screen: two tab fragments are shown and hidden in one container, and most features
 * are driven by MainViewModel results observed in initData. The latest listen record fills the
 * continue-playing bar and is kept in history for the click that opens PlayerActivity, and
 * notifyPlayHistoryUpdate reloads it. Unfinished download rows are copied into temporary chapter
 * rows before DownLoadService is started. An update check compares version codes and queues the
 * package with the system DownloadManager. The views found in initView are used by initData's
 * observers, so initView has to run first.
 */
package ylts.listen.host.com

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.common.AppData
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.db.vo.DBTempChapter
import ylts.listen.host.com.download.DownLoadService
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.PlayerActivity
import ylts.listen.host.com.ui.book.receiver.UtilHeadSet
import ylts.listen.host.com.ui.home.fragment.HomeFragment
import ylts.listen.host.com.ui.mine.MineFragment

/**
 * 主页：首页和我的两个标签，继续播放，恢复未完成的下载，推荐书籍弹窗，刷新用户信息，版本更新
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    private val mainViewModel: MainViewModel by viewModels()

    private lateinit var tvHome: TextView
    private lateinit var tvMine: TextView
    private lateinit var llHistory: LinearLayout
    private lateinit var tvHistory: TextView
    /**
     * Latest listen record from listenHistoryResult; while it is null the bar is hidden and a
     * click on it does nothing.
     */
    private var history: DBListenHistory? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    /**
     * Login state is restored here because initData checks UserManager.isLogin before asking for
     * user info.
     */
    override fun getIntentData(savedInstanceState: Bundle?) {
        // 恢复登录状态
        UserManager.initUserInfo(this)
    }

    override fun setTitle(): String? = null

    override fun showActionBar(): Boolean = false

    override fun initView() {
        tvHome = findViewById(R.id.tv_home)
        tvMine = findViewById(R.id.tv_mine)
        llHistory = findViewById(R.id.ll_history)
        tvHistory = findViewById(R.id.tv_history)
        tvHome.setOnClickListener(this)
        tvMine.setOnClickListener(this)
        llHistory.setOnClickListener(this)
        // Opens the home tab first; showTab reuses a fragment already tagged home instead of
        // adding another one.
        showTab(0)
        // 耳机按键：播放/暂停
        UtilHeadSet.getInstance().setHeadSetListener {
            // Any state other than playing starts playback, including when no playback state is
            // known yet; only a playing state pauses.
            if (lastPlaybackState?.state == android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING) pause() else play()
        }
    }

    override fun initData() {
        // 继续播放：最近一条播放历史
        mainViewModel.listenHistoryResult.observe(this) {
            history = it
            // A null record hides the bar, so the text is set only when there is a record to show.
            llHistory.visibility = if (it == null) View.GONE else View.VISIBLE
            if (it != null) tvHistory.text = "继续播放：${it.bookTitle} ${it.chapterTitle}"
        }
        mainViewModel.getListenHistory()
        resumeDownload()
        mainViewModel.getRecommendBookResult.observe(this) {
            // The tag lookup keeps a second recommendation dialog from stacking on one already
            // showing, for example when the result is delivered again to a new observer.
            if (it.status == Status.SUCCESS && it.data != null && supportFragmentManager.findFragmentByTag("RecommendBookDialog") == null) {
                val dialog = RecommendBookDialog()
                dialog.arguments = Bundle().apply { putParcelable("data", it.data) }
                dialog.setStyle(0, R.style.CustomDialog)
                dialog.show(supportFragmentManager, "RecommendBookDialog")
            }
        }
        mainViewModel.userInfoResult.observe(this) {
            if (it.status == Status.SUCCESS && it.data != null) UserManager.setUserResult(this, it.data)
        }
        // User info is refreshed only for a logged-in user, and a successful result is written
        // back through UserManager.setUserResult.
        if (UserManager.isLogin(this)) {
            mainViewModel.getUserInfo(UserManager.getUserId(this), UserManager.getToken(this))
        }
        mainViewModel.apkUpdate(AppData.DEVICE).observe(this) {
            val vo = it.data
            // Only a newer build prompts: a server versionCode of 12 against a local 11 shows the
            // dialog, while 11 or lower shows nothing.
            if (it.status == Status.SUCCESS && vo != null && vo.versionCode > BuildConfig.VERSION_CODE) {
                val builder = AlertDialog.Builder(this).setTitle("发现新版本 ${vo.versionName}")
                    .setMessage(vo.updateDesc ?: "")
                    .setPositiveButton("立即更新") { _, _ -> downloadApk(vo.apkUrl) }
                    .setCancelable(vo.isForce != 1)
                // An isForce of 1 makes the dialog non-cancelable with only the update button; any
                // other value adds the later button and allows dismissing.
                if (vo.isForce != 1) builder.setNegativeButton("以后再说", null)
                builder.show()
            }
        }
    }

    /**
     * 恢复未完成的下载（等待、下载中、暂停），交给下载服务
     */
    private fun resumeDownload() {
        // The suspend calls run in lifecycleScope, so they are cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            val list = mainViewModel.getDBChapterListByStatus(listOf(1, 2, 3))
            if (list.isNotEmpty()) {
                mainViewModel.insertAllDownloadTempChapter(list.map {
                    // Arguments are passed by position, so their order has to match the
                    // DBTempChapter constructor.
                    DBTempChapter(it.bookId, it.chapterId, it.chapterTitle, it.chapterUrl, it.chapterSize, it.chapterPrice,
                        it.size, it.completeSize, it.time, it.state, it.bookTitle, it.bookImage, it.bookHost,
                        it.bookPrice, it.position, it.chapterFreeStatus, it.isCard, it.page)
                })
                val intent = Intent(mActivity, DownLoadService::class.java)
                intent.putExtra("MSG", 5)
                startService(intent)
            }
        }
    }

    /**
     * 用系统下载器下载安装包，下载id存到APK_ID，下载完成后由ApkInstallReceiver安装
     */
    private fun downloadApk(url: String) {
        val request = DownloadManager.Request(Uri.parse(url))
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "update.apk")
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        UtilSPutil.getInstance(this).setLong("APK_ID", manager.enqueue(request))
    }

    private fun showTab(index: Int) {
        val tag = if (index == 0) "home" else "mine"
        val transaction = supportFragmentManager.beginTransaction()
        // Hides both tab fragments whichever one is selected; other fragments, such as the
        // recommendation dialog, are left alone.
        supportFragmentManager.fragments.forEach { if (it.tag == "home" || it.tag == "mine") transaction.hide(it) }
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            transaction.add(R.id.fl_content, if (index == 0) HomeFragment() else MineFragment(), tag)
        } else {
            transaction.show(fragment)
        }
        // commitNow applies the change at once, so the next showTab call finds a fragment added
        // here by its tag.
        transaction.commitNow()
        tvHome.isSelected = index == 0
        tvMine.isSelected = index == 1
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            R.id.tv_home -> showTab(0)
            R.id.tv_mine -> showTab(1)
            // Without a history record the click is ignored; otherwise only the bookId is passed
            // to PlayerActivity.
            R.id.ll_history -> history?.let {
                val bundle = Bundle()
                bundle.putString("bookId", it.bookId)
                intent(PlayerActivity::class.java, bundle)
            }
        }
    }

    override fun notifyPlayHistoryUpdate() {
        mainViewModel.getListenHistory()
    }
}
