/*
 * An abstract activity base that connects to the music playback service through a shared helper,
 * wraps it in a BaseMusicViewModel, and turns the view model's LiveData streams into overridable
 * notify callbacks. onCreate must run before any other member is used, because it sets the
 * lateinit viewModel that every playback command forwards to. Playback states flow from the
 * lastPlaybackState observer into updatePlaybackState, which dispatches on the state code. Extras
 * updates dispatch on a "model" string to the history and timer hooks. Subclasses override only
 * the hooks they need, and most defaults just log.
 */
package ylts.listen.host.com.base

import ylts.listen.host.com.base.base.BaseActivity
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.db.vo.DBListenHistory
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.player.MusicServiceConnectHelper
import ylts.listen.host.com.player.PlayerVO

abstract class PlayerBaseActivity : BaseActivity() {

    private val TAG = javaClass.simpleName

    private lateinit var viewModel: BaseMusicViewModel
    /**
     * Holds the most recent state whose extras carry sourceId 258. It is assigned only in the
     * observer, so it stays null until such a state arrives.
     */
    var lastPlaybackState: PlaybackStateCompat? = null
    var currentPlayChapter: DBChapter? = null//当前正在播放的音频

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val helper = MusicServiceConnectHelper.getInstance(this.applicationContext)
        val factory = BaseMusicViewModel.Factory(helper)
        // The provider is scoped to this activity, so the same view model survives configuration
        // changes. A factory is needed because the view model takes the helper as a constructor
        // argument.
        viewModel = ViewModelProvider(this, factory).get(BaseMusicViewModel::class.java)

        // This runs on every emission of true, including the re-delivery LiveData makes to a newly
        // active observer, so notifyServiceConnected may fire more than once.
        viewModel.isConnect.observe(this, {
            if (it) {
                notifyServiceConnected()
            }
        })
        viewModel.extrasChanged.observe(this, {
            if (it != null) {
                // The cast throws if "model" is missing or not a String. Values other than the
                // three below fall through the when and are ignored.
                val model = it.get("model") as String
                when (model) {
                    "PLAY_HISTORY_UPDATE" -> {//播放历史更新
                        notifyPlayHistoryUpdate()
                    }
                    "MUSIC_TIMER_START" -> {//定时开始
                        // getInt returns 0 for any missing key, so an incomplete bundle still
                        // reaches notifyTimer with zeros.
                        notifyTimer(
                            it.getInt("timer"),
                            it.getInt("timerPosition"),
                            it.getInt("timerStatus")
                        )
                    }
                    "MUSIC_TIMER_STOP" -> {//定时结束
                        notifyTimerStop()
                    }
                }
            }
        })
        viewModel.lastPlaybackState.observe(this, {

            if (null == it) {
                Log.d("aaa", "无播放状态")
            } else {
                Log.d("aaa", "播放状态数据更新=====${it.state}")
            }

            // The public fields and notifyInit react only to states whose extras hold sourceId
            // 258. The comparison uses equals on the boxed value, so a Long 258 would not match.
            // Every emission, null included, still reaches updatePlaybackState below.
            val bundle = it?.extras
            if (null != bundle) {
                //只处理来源为258的播放状态
                if (bundle.get("sourceId") == 258) {
                    lastPlaybackState = it
                    currentPlayChapter = bundle.getParcelable<DBChapter>("vo")
                    // The flag makes notifyInit run at most once per activity instance, on the
                    // first qualifying state.
                    if (!isNotifyInit) {
                        isNotifyInit = true
                        notifyInit()
                    }
                }
            }

            updatePlaybackState(it)
        })
    }

    /**
     * A logged-in user is sent with their user id and anyone else with "-1". The book, chapter,
     * position and page come from the chapter unchanged.
     */
    fun play(vo: DBChapter) {
        val isLogin = UserManager.isLogin(this)
        if (isLogin) {
            val playerVO = PlayerVO(
                UserManager.getUserId(this), vo.bookId, vo.chapterId,
                vo.position, vo.page
            )
            viewModel.play(playerVO)
        } else {
            val playerVO = PlayerVO(
                "-1", vo.bookId, vo.chapterId,
                vo.position, vo.page
            )
            viewModel.play(playerVO)
        }
    }

    /**
     * This matches the chapter overload but reads its fields from a history record, so playback
     * resumes at the saved position and page.
     */
    fun play(history: DBListenHistory) {
        val isLogin = UserManager.isLogin(this)
        if (isLogin) {
            val playerVO = PlayerVO(
                UserManager.getUserId(this), history.bookId, history.chapterId,
                history.position, history.page
            )
            viewModel.play(playerVO)
        } else {
            val playerVO = PlayerVO(
                "-1", history.bookId, history.chapterId,
                history.position, history.page
            )
            viewModel.play(playerVO)
        }
    }

    fun play() {
        viewModel.play()
    }

    fun pause() {
        viewModel.pause()
    }

    fun playFromSearch(bundle: Bundle) {
        viewModel.playFromSearch(bundle)
    }

    fun seekTo(progress: Long) {
        viewModel.seekTo(progress)
    }

    fun skipToPrevious() {
        viewModel.skipToPrevious()
    }

    fun skipToNext() {
        viewModel.skipToNext()
    }

    fun sendCustomAction(action: String, bundle: Bundle?) {
        viewModel.sendCustomAction(action, bundle)
    }

    protected open fun notifyTimer(time: Int, timerPosition: Int, timerStatus: Int) {

    }

    protected open fun notifyTimerStop() {
        Log.d("aaa", "$TAG------notifyTimerStop")
    }

    /**
     * Set once by the playback state observer and never reset.
     */
    private var isNotifyInit: Boolean = false

    protected open fun notifyInit() {

    }

    protected open fun notifyRewinding(
        bookId: String,
        bookTitle: String,
        chapterTitle: String,
        bookImage: String
    ) {
        Log.d("aaa", "$TAG------notifyRewinding")
    }

    protected open fun notifyRewinding(vo: DBChapter, bundle: Bundle) {
        Log.d("aaa", "$TAG------notifyRewinding")
    }

    protected open fun notifyProgress(total: Long, progress: Long) {

    }

    protected open fun notifyLoading() {
        Log.d("aaa", "$TAG------notifyLoading")
    }

    protected open fun notifyPlay(vo: DBChapter, duration: Long, bundle: Bundle) {
        Log.d("aaa", "$TAG------notifyPlay")
    }

    protected open fun notifyPlay(
        bookId: String, bookTitle: String, chapterTitle: String, bookImage: String,
        duration: Long
    ) {
    }

    protected open fun notifyPause() {
        Log.d("aaa", "$TAG------notifyPause")
    }

    protected open fun notifyPause(vo: DBChapter, duration: Long, bundle: Bundle) {
        Log.d("aaa", "$TAG------notifyPause")
    }

    protected open fun notifyStop() {
        Log.d("aaa", "$TAG------notifyStop")
    }

    protected open fun notifyNone() {
        Log.d("aaa", "$TAG------notifyNone")
    }

    protected open fun notifyPlayHistoryUpdate() {
        Log.d("aaa", "$TAG------notifyPlayHistoryUpdate")
    }

    /**
     * This hook is not open, so subclasses react to errors by overriding notifyStop, which it
     * calls.
     */
    protected fun notifyError() {
        Log.d("aaa", "$TAG------notifyError")
        notifyStop()
    }

    protected open fun notifyServiceConnected() {
        Log.d("aaa", "$TAG------notifyServiceConnected")
    }

    /**
     * Maps the service's state code to a single hook. Null states return at once, and codes
     * without a branch do nothing.
     */
    private fun updatePlaybackState(state: PlaybackStateCompat?) {
        if (null == state) {
            return
        }
        when (state.state) {
            PlaybackStateCompat.STATE_NONE -> {
                notifyNone()
            }
            PlaybackStateCompat.STATE_STOPPED -> {
                notifyStop()
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                // Paused, playing and rewinding all need non-empty extras. A missing totalTime
                // reads as 0, and the chapter hook runs only when a "vo" parcelable is present.
                val bundle = state.extras ?: return
                if (bundle.isEmpty) {
                    return
                }
                val totalTime = bundle.getLong("totalTime")
                val vo = bundle.getParcelable<DBChapter>("vo")
                vo?.let { notifyPause(it, totalTime, bundle) }
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                val bundle = state.extras ?: return
                if (bundle.isEmpty) {
                    return
                }
                val totalTime = bundle.getLong("totalTime")
                val vo = bundle.getParcelable<DBChapter>("vo")
                vo?.let { notifyPlay(it, totalTime, bundle) }
                // Playing calls both overloads. The chapter one goes first, then the string one
                // only if all four strings are non-empty. For example, an empty bookImage means
                // only notifyPlay(vo, totalTime, bundle) runs.
                val chapterTitle = bundle.getString("chapterTitle")
                val bookTitle = bundle.getString("bookTitle")
                val bookId = bundle.getString("bookId")
                val bookImage = bundle.getString("bookImage")
                if (chapterTitle.isNullOrEmpty() || bookTitle.isNullOrEmpty() || bookId.isNullOrEmpty() || bookImage.isNullOrEmpty()) {
                    return
                }
                notifyPlay(bookId, bookTitle, chapterTitle, bookImage, totalTime)
            }
            PlaybackStateCompat.STATE_ERROR -> {
                notifyError()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                notifyLoading()
            }
            // Only the chapter-based notifyRewinding is called here. The four-string overload is
            // never reached from this dispatch.
            PlaybackStateCompat.STATE_REWINDING -> {
                val bundle = state.extras ?: return
                if (bundle.isEmpty) {
                    return
                }
                val vo = bundle.getParcelable<DBChapter>("vo")
                vo?.let { notifyRewinding(it, bundle) }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

    }

    override fun onResume() {
        super.onResume()
        Log.d("ddd", "onResume")
    }

    override fun onPause() {
        super.onPause()

    }
}
