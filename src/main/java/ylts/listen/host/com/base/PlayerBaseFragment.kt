/*
 * Base fragment for player screens that turns updates from a music service connection into
 * overridable notify callbacks. In onActivityCreated it builds a BaseMusicViewModel from the
 * connection helper and observes three streams tied to the view lifecycle: connection status,
 * custom extras bundles and playback states. Each playback state may first record the last state
 * and chapter, then passes through updatePlaybackState, which maps the state code to one callback.
 * Subclasses override the protected open notify methods, whose defaults only log or do nothing.
 * notifyProgress and notifyLoadPlayQueue are never called from this class.
 */
package ylts.listen.host.com.base

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ylts.listen.host.com.base.base.BaseFragment
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.player.MusicServiceConnectHelper

/**
 * 播放器Fragment  fragment基类
 */
abstract class PlayerBaseFragment : BaseFragment() {

    /**
     * Guards notifyInit so it runs at most once per fragment instance, on the first playback state
     * whose extras pass the sourceId check.
     */
    private var isNotifyInit = false
    /**
     * Updated only for playback states that pass the sourceId check, so it can lag behind the
     * state last handed to updatePlaybackState.
     */
    var lastPlaybackState: PlaybackStateCompat? = null
    var currentPlayChapter: DBChapter? = null
    private lateinit var viewModel: BaseMusicViewModel
    private val TAG = javaClass.simpleName


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val contexts =activity?.applicationContext
                val musicServiceConnect = MusicServiceConnectHelper.getInstance(
                   contexts!!
                )
        val factory = BaseMusicViewModel.Factory(musicServiceConnect)
        // The ViewModel is scoped to this fragment, and the factory is what hands it the service
        // connection helper.
        viewModel= ViewModelProvider(this,factory).get(BaseMusicViewModel::class.java)
        // Observers use viewLifecycleOwner, so they stop delivering once the fragment's view is
        // destroyed.
        viewModel.isConnect.observe(this.viewLifecycleOwner, Observer {
            if (it) {
                notifyServiceConnected()
            }
        })
        viewModel.extrasChanged.observe(viewLifecycleOwner, Observer{
            it?.let {
                // The model entry picks the callback; a timer start also forwards the timer,
                // timerPosition and timerStatus ints, and any other model value is ignored.
                when (it["model"] as String) {
                    "MUSIC_TIMER_START" -> notifyTimer(it.getInt("timer"),it.getInt("timerPosition"),it.getInt("timerStatus"))
                    "MUSIC_TIMER_STOP" -> notifyTimerStop()
                    "PLAY_HISTORY_UPDATE"->notifyPlayHistoryUpdate()
                }
            }
        })
        viewModel.lastPlaybackState.observe(viewLifecycleOwner, Observer { state ->
            state.extras?.let {
                // Only states whose extras hold sourceId 258 update the stored state and chapter
                // and can trigger notifyInit; other states go straight to dispatch.
                if (it["sourceId"] ==258){
                    lastPlaybackState = state
                    currentPlayChapter = it.getParcelable("vo")
                    if (!isNotifyInit){
                        isNotifyInit = true
                            notifyInit()
                    }
                }
            }
            // Runs for every state, including those that failed the sourceId check or had no
            // extras.
            updatePlaybackState(state)
            Log.d("aaa","PlayerBaseFragment========嘎嘎嘎")
        })

    }

    /**
     * 绑定服务成功
     */
    protected open fun notifyServiceConnected() {
        Log.d("bbb", "$TAG------notifyServiceConnected")
    }

    /**
     * 加载播放队列
     */
    protected open fun notifyLoadPlayQueue() {
        Log.d("aaa", "$TAG------notifyLoadPlayQueue")
    }

    /**
     * 初始化
     */
    protected open fun notifyInit() {
    }

    /**
     * 播放更新
     */
    protected open fun notifyProgress(total: Long, progress: Long) {

    }

    /**
     * 快进倒回
     */
    protected open fun notifyRewinding(chapterVO: DBChapter) {
        Log.d("aaa", "$TAG------notifyRewinding")
    }

    /**
     * 加载中
     */
    protected open fun notifyLoading() {
        Log.d("aaa", "$TAG------notifyLoading")
    }

    /**
     * 播放中
     */
    protected open fun notifyPlay(chapterVO: DBChapter, duration: Long) {
        Log.d("aaa", "$TAG------notifyPlay")
    }

    /**
     * 暂停
     */
    protected open fun notifyPause(chapter: DBChapter, duration: Long,bundle: Bundle) {
        Log.d("aaa", "$TAG------notifyPause")

    }

    /**
     * 停止
     */
    protected open fun notifyStop() {
        Log.d("aaa", "$TAG------notifyStop")
    }


    /**
     * 播放历史更新
     */
    protected open fun notifyPlayHistoryUpdate() {
        Log.d("aaa", "$TAG------notifyPlayHistoryUpdate")
    }

    /**
     * 播放错误
     */
    private fun notifyError() {
        Log.d("aaa", "$TAG------notifyError")
        // Errors reuse the stop path, so subclasses see an error as a stop.
        notifyStop()
    }

    /**
     * 定时添加
     */
    protected open fun notifyTimer(time: Int,timerPosition: Int,timerStatus: Int) {
        Log.d("aaa", "$TAG------notifyTimer-----"+time+"-------------"+timerPosition+"=================="+timerStatus)
    }

    /**
     * 定时关闭
     */
    protected open fun notifyTimerStop() {
        Log.d("aaa", "$TAG------notifyTimerStop")
    }


    private fun updatePlaybackState(it: PlaybackStateCompat?) {
        if (it == null) return
        Log.d("aaa","updatePlaybackState===${it.state}")
        when (it.state) {
            // NONE and STOPPED both end in notifyStop; states not listed here, such as
            // fast-forwarding, call nothing.
            PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_STOPPED -> notifyStop()
            PlaybackStateCompat.STATE_PAUSED -> {
                val extras = it.extras
                // Paused, playing and rewinding states with null or empty extras are dropped
                // without any callback.
                if (extras == null || extras.isEmpty) return
                val totalTime = extras.getLong("totalTime")
                // For example, a paused state with totalTime 90000 and a vo chapter calls
                // notifyPause(chapter, 90000, extras); a missing totalTime gives 0, and a missing
                // vo means no call.
                extras.getParcelable<DBChapter>("vo")?.let {
                    notifyPause(it,totalTime,extras)
                }
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                val extras = it.extras
                if (extras == null || extras.isEmpty) return
                val totalTime = extras.getLong("totalTime")
                extras.getParcelable<DBChapter>("vo")?.let {
                    notifyPlay(it,totalTime)
                }
            }
            PlaybackStateCompat.STATE_BUFFERING -> notifyLoading()
            PlaybackStateCompat.STATE_REWINDING -> {
                val extras = it.extras
                if (extras == null || extras.isEmpty) return
                extras.getParcelable<DBChapter>("vo")?.let {
                    notifyRewinding(it)
                }
            }
            PlaybackStateCompat.STATE_ERROR -> notifyError()
        }
    }
}
