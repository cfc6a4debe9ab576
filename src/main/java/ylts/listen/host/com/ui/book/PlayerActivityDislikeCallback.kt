/*
 * When the user picks a dislike option, hides and empties the activity's ad container and shows
 * mCardView again. The show, cancel and refuse callbacks do nothing.
 */
package ylts.listen.host.com.ui.book

import android.view.View
import com.bytedance.msdk.api.v2.GMDislikeCallback

class PlayerActivityDislikeCallback(private val activity: PlayerActivity): GMDislikeCallback {
    override fun onShow() {
    }

    override fun onSelected(p0: Int, p1: String?) {
        activity.mCardView.visibility = View.VISIBLE
        activity.mAdCardView.removeAllViews()
        activity.mAdCardView.visibility = View.GONE
    }

    override fun onCancel() {
    }

    override fun onRefuse() {
    }
}
