/*
 * Exposes a MusicServiceConnectHelper's playback state, extras and connection LiveData to screens
 * and forwards their commands to its transport controls. play(vo) chooses the command from the
 * last playback state. If the player is paused, playing or buffering on the same chapter, it
 * toggles play or pause. A different chapter, or any other state, starts playback through
 * playFromSearch with a bundle built from vo. Every transport call uses a safe call, so it is
 * dropped while transportControls is null. Instances come from the nested Factory, which passes
 * the helper in.
 */
package ylts.listen.host.com.base

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ylts.listen.host.com.base.base.CustomToast
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.player.MusicServiceConnectHelper
import ylts.listen.host.com.player.PlayerVO

/**
 * 提供基本功能的音乐播放器
 * 并与播放状态相关联
 */
class BaseMusicViewModel(
    private val helper: MusicServiceConnectHelper
) : ViewModel() {

    var lastPlaybackState: LiveData<PlaybackStateCompat> = helper.playbackState
    var extrasChanged: LiveData<Bundle?> = helper.extrasChanged
    var isConnect: LiveData<Boolean> = helper.isConnected

    class Factory(
        private val helper: MusicServiceConnectHelper
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always returns a BaseMusicViewModel cast to T, so it fits only
         * requests for that class.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return BaseMusicViewModel(
                helper
            ) as T
        }
    }

    // 播放音乐流程1
    fun play (vo: PlayerVO) {

        // Only an explicit false blocks here. A null connection value, meaning nothing has been
        // posted yet, falls through to the state checks.
        if(isConnect.value==false){
            CustomToast.makeText(BaseApplication.getInstance(),"播放服务链接中...").show()
            return
        }
        if (lastPlaybackState != null) {
            // Reads the chapterId of the DBChapter stored under "vo" in the state extras. The
            // result is null when there is no state or no such extra.
            val currentChapterId = lastPlaybackState.value?.extras?.getParcelable<DBChapter>("vo")?.chapterId
            if (lastPlaybackState.value?.state == PlaybackStateCompat.STATE_PAUSED){
                // The same chapter resumes. For example, when paused on chapter "12", a vo with
                // chapterId "12" calls play, while "13" restarts through playFromSearch.
                if (currentChapterId ?: null == vo!!.chapterId){

                    helper.transportControls?.play()
                }else{
                    val mBundle = Bundle()
                    mBundle.putString("bookId",vo!!.bookId)
                    mBundle.putInt("position", vo!!.position)
                    // A uid of "-1" leaves the uid key out of the bundle.
                    if(vo!!.uid != "-1"){
                        mBundle.putString("uid", vo!!.uid)
                    }
                    mBundle.putString("chapterId",vo!!.chapterId)
                    mBundle.putInt("page", vo!!.page)
                    helper.transportControls?.playFromSearch("music",mBundle)
                }

            }else if((lastPlaybackState.value?.state == PlaybackStateCompat.STATE_BUFFERING) or (lastPlaybackState.value?.state == PlaybackStateCompat.STATE_PLAYING)){
                // Calling play for the chapter that is already playing or buffering pauses it.
                if (currentChapterId ?: null == vo!!.chapterId){
                    helper.transportControls?.pause()
                }else{
                    val mBundle = Bundle()
                    mBundle.putString("bookId",vo!!.bookId)
                    mBundle.putInt("position", vo!!.position)
                    if(vo!!.uid != "-1"){
                        mBundle.putString("uid", vo!!.uid)
                    }
                    mBundle.putString("chapterId",vo!!.chapterId)
                    mBundle.putInt("page", vo!!.page)

                    helper.transportControls?.playFromSearch("music",mBundle)
                }
            }else{
                // Any other state, including no state yet, starts the given chapter from the
                // bundle.
                val mBundle = Bundle()
                mBundle.putString("bookId",vo!!.bookId)
                mBundle.putInt("position", vo!!.position)
                if(vo!!.uid != "-1"){
                    mBundle.putString("uid", vo!!.uid)
                }
                mBundle.putString("chapterId",vo!!.chapterId)
                mBundle.putInt("page", vo!!.page)
                helper.transportControls?.playFromSearch("music",mBundle)
            }
        }else{
            val mBundle = Bundle()
            mBundle.putString("bookId",vo!!.bookId)
            mBundle.putInt("position", vo!!.position)
            if(vo!!.uid != "-1"){
                mBundle.putString("uid", vo!!.uid)
            }
            mBundle.putString("chapterId",vo!!.chapterId)
            mBundle.putInt("page", vo!!.page)
            helper.transportControls?.playFromSearch("music",mBundle)
        }
    }

    fun playFromSearch(bundle: Bundle){
        helper.transportControls?.playFromSearch("music", bundle)
    }


    fun pause(){
        // The !! throws when no playback state has been posted. Otherwise pause is sent only from
        // STATE_PLAYING.
        var state = helper.playbackState.value!!
        if(state?.state==PlaybackStateCompat.STATE_PLAYING){
            helper.transportControls?.pause()
        }

    }

    fun  play(){
        // Resumes only from STATE_PAUSED. Like pause, it throws when no state has been posted yet.
        var state = helper.playbackState.value!!
        if(state?.state==PlaybackStateCompat.STATE_PAUSED){
            helper.transportControls?.play()
        }
    }

    fun seekTo(progress: Long){
        // Passes progress straight through as the seek position in milliseconds.
        helper.transportControls?.seekTo(progress)
    }


    //上一首
    fun skipToPrevious() {

        helper.transportControls?.skipToPrevious()

    }

    // 下一首
    fun skipToNext() {

        helper.transportControls?.skipToNext()

    }

    fun sendCustomAction(action: String, bundle: Bundle?) {
        helper.transportControls?.sendCustomAction(action, bundle)
    }


}
