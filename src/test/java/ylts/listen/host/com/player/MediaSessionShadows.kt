/*
 * Carries media session traffic within the process. SessionRouteShadow stores the session's
 * callback in SessionRoute and pushes session extras to the callbacks of every recorded
 * controller. ControllerRouteShadow records each MediaController as it is constructed.
 * TransportRouteShadow posts each transport control to the main looper, where it calls the stored
 * callback. Only one session callback is kept, so the last session to set one receives every
 * control.
 */
package ylts.listen.host.com.player

import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession

/**
 * Robolectric has no media session service: a controller's transport controls reach no session and
 * session extras reach no controller. These shadows carry both within the process, as the system
 * service would (playback states already travel through the compat session's own binder).
 */
@Implements(MediaSession::class)
class SessionRouteShadow : ShadowMediaSession() {

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        // The handler is ignored: routed calls always arrive on the main looper, and a null
        // callback clears the route.
        SessionRoute.callback = callback
    }

    @Implementation
    protected fun setExtras(extras: Bundle?) {
        // Extras reach the controllers synchronously, on the thread that set them.
        SessionRoute.controllers.forEach { controller -> controller.callbacks.forEach { it.onExtrasChanged(extras) } }
    }
}

@Implements(MediaController::class)
class ControllerRouteShadow : ShadowMediaController() {

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        SessionRoute.controllers.add(this)
    }
}

@Implements(MediaController.TransportControls::class)
class TransportRouteShadow {

    private fun send(call: MediaSession.Callback.() -> Unit) {
        // Because the call is posted, the session sees it only when the test idles the main
        // looper; with no stored callback the control is dropped.
        Handler(Looper.getMainLooper()).post { SessionRoute.callback?.call() }
    }

    @Implementation
    protected fun play() = send { onPlay() }

    @Implementation
    protected fun pause() = send { onPause() }

    @Implementation
    protected fun stop() = send { onStop() }

    @Implementation
    protected fun seekTo(pos: Long) = send { onSeekTo(pos) }

    @Implementation
    protected fun skipToNext() = send { onSkipToNext() }

    @Implementation
    protected fun skipToPrevious() = send { onSkipToPrevious() }

    /**
     * A null query or null extras are passed on as an empty string or an empty Bundle.
     */
    @Implementation
    protected fun playFromSearch(query: String?, extras: Bundle?) = send { onPlayFromSearch(query ?: "", extras ?: Bundle()) }

    @Implementation
    protected fun sendCustomAction(action: String, args: Bundle?) = send { onCustomAction(action, args) }
}

/**
 * State shared by the three shadows: the session's callback and every controller built so far.
 */
object SessionRoute {
    var callback: MediaSession.Callback? = null
    val controllers = mutableListOf<ShadowMediaController>()
}
