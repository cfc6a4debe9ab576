/*
 * Dialog form of the player base fragment: in onActivityCreated it connects to the same
 * BaseMusicViewModel and routes connection status, custom extras and playback states into
 * overridable notify callbacks. Playback states may first update lastPlaybackState and
 * currentPlayAudioVO, then go through updatePlaybackState for dispatch. Unlike the fragment
 * version, STATE_NONE has its own notifyNone callback, and notifyPlay also receives the extras
 * bundle. sendCustomAction forwards commands back through the ViewModel, so it must be called
 * after onActivityCreated.
 */
package ylts.listen.host.com.base

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.player.MusicServiceConnectHelper

/**
 * 播放器Fragment  fragment基类
 */
open class PlayerDialogFragment : DialogFragment() {

    /**
     * Ensures notifyInit fires at most once per dialog instance, on the first state whose extras
     * carry sourceId 258.
     */
    private var isNotifyInit = false
    var lastPlaybackState: PlaybackStateCompat? = null
    /**
     * Holds the vo chapter from the latest state that passed the sourceId check; it may be null if
     * that bundle had no vo.
     */
    var currentPlayAudioVO: DBChapter? = null
    private lateinit var viewModel: BaseMusicViewModel
    private val TAG = javaClass.simpleName

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val contexts =activity?.applicationContext
        val musicServiceConnect = MusicServiceConnectHelper.getInstance(
                contexts!!
        )
        val factory = BaseMusicViewModel.Factory(musicServiceConnect)
        // The factory supplies the connection helper; the ViewModel lives as long as this dialog
        // fragment's ViewModel store.
        viewModel= ViewModelProvider(this,factory).get(BaseMusicViewModel::class.java)
        // Only a true connection status calls notifyServiceConnected; false is just logged.
        viewModel.isConnect.observe(this.viewLifecycleOwner, Observer {
            Log.d("aaa", "MusicService链接状态=====$it")
            if (it) {
                notifyServiceConnected()
            }
        })
        viewModel.extrasChanged.observe(viewLifecycleOwner, Observer{
            it?.let {
                // Dispatch is on the model string; unknown values fall through with no callback.
                when (it["model"] as String) {
                    "MUSIC_TIMER_START" -> notifyTimer(it.getInt("timer"),it.getInt("timerPosition"),it.getInt("timerStatus"))
                    "MUSIC_TIMER_STOP" -> notifyTimerStop()
                    "PLAY_HISTORY_UPDATE"->notifyPlayHistoryUpdate()
                }
            }
        })
        viewModel.lastPlaybackState.observe(viewLifecycleOwner, Observer { state ->
            state.extras?.let {
                // States failing this check still reach updatePlaybackState below but leave the
                // stored state and chapter unchanged.
                if (it["sourceId"] ==258){
                    lastPlaybackState = state
                    currentPlayAudioVO = it.getParcelable("vo")
                    if (!isNotifyInit){
                        isNotifyInit = true
                        notifyInit()
                    }
                }
            }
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
    protected open fun notifyRewinding(vo: DBChapter) {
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
    protected open fun notifyPlay(chapterVO: DBChapter, duration: Long,bundle: Bundle) {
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
     * 插入播放音频
     */
    fun play(vo:DBChapter){
        Log.d("aaa", "插入数据")
    }

    /**
     * 播放历史更新
     */
    protected open fun notifyPlayHistoryUpdate() {
        Log.d("aaa", "$TAG------notifyPlayHistoryUpdate")
    }

    /**
     * 无播放状态
     */
    protected open fun notifyNone() {
        Log.d("aaa", "$TAG------notifyNone")
    }

    /**
     * 播放错误
     */
    private fun notifyError() {
        Log.d("aaa", "$TAG------notifyError")
        // Errors go through notifyStop, so an override of notifyStop also handles errors.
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
            // Unlike the fragment base, NONE is told apart from STOPPED here.
            PlaybackStateCompat.STATE_NONE -> notifyNone()
            PlaybackStateCompat.STATE_STOPPED -> notifyStop()
            PlaybackStateCompat.STATE_PAUSED -> {
                val extras = it.extras
                // Null or empty extras end the dispatch without a callback for paused, playing and
                // rewinding states.
                if (extras == null || extras.isEmpty) return
                val totalTime = extras.getLong("totalTime")
                extras.getParcelable<DBChapter>("vo")?.let {
                    notifyPause(it,totalTime,extras)
                }
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                val extras = it.extras
                if (extras == null || extras.isEmpty) return
                val totalTime = extras.getLong("totalTime")
                extras.getParcelable<DBChapter>("vo")?.let {
                    // For a playing state with totalTime 240000 and a vo chapter, this calls
                    // notifyPlay(chapter, 240000, extras); without vo nothing is called.
                    notifyPlay(it,totalTime,extras)
                }
            }
            // Buffering reads no extras and calls notifyLoading with no arguments.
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
    fun sendCustomAction(action: String, bundle: Bundle?) {
        // viewModel is lateinit, so calling this before onActivityCreated throws
        // UninitializedPropertyAccessException.
        viewModel.sendCustomAction(action, bundle)
    }

}
