/*
 * Reacts to the render result of the express ad held in PlayerActivity's mGMNativeAd by moving its
 * view into mAdCardView and hiding mCardView. The show, click and render-fail callbacks do
 * nothing.
 */
package ylts.listen.host.com.ui.book

import android.util.Log
import android.view.View
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener

class PlayerActivityAdListener(private val activity: PlayerActivity):GMNativeExpressAdListener {
    override fun onAdShow() {
    }

    override fun onAdClick() {
    }

    override fun onRenderSuccess(p0: Float, p1: Float) {
        Log.d("aaa", "聚合广告渲染成功====width=====$p0=====height===$p1")
        // With no express view, mCardView stays visible and the ad container stays hidden.
        // Otherwise the container is emptied first so that only one ad view is attached.
        if (activity.mGMNativeAd?.expressView == null) {
            activity.mCardView.visibility = View.VISIBLE
            activity.mAdCardView.visibility = View.GONE
        } else {
            val height = activity.mGMNativeAd?.expressView?.height
            Log.d("aaa", "广告的大小=======$height")
            activity.mCardView.visibility = View.GONE
            activity.mAdCardView.visibility = View.VISIBLE
            activity.mAdCardView.removeAllViews()
            activity.mAdCardView.addView(activity.mGMNativeAd?.expressView)
        }
    }

    override fun onRenderFail(p0: View?, p1: String?, p2: Int) {
    }

}
