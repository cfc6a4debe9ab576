/*
 * Shows an already loaded feed ad in a Flutter platform view. With a null nativeAd the container
 * stays an empty FrameLayout; otherwise it takes nativeAd.width as its width, wraps its height and
 * centres the ad's view horizontally. dispose destroys the feed ad, so an ad belongs to the one
 * view it was passed to; NativeAdViewFactory polls each queued ad out only once.
 */
package com.caltanix.caltanix.ad

import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.FrameLayout.LayoutParams

import com.caltanix.caltanix.MainActivity
import ylts.listen.host.com.base.util.UtilDisplay

import io.flutter.plugin.platform.PlatformView

class NativeAdView(private val nativeAd: NativeAd?, private val activity: MainActivity) : PlatformView {
    private val flLayout: FrameLayout

    override fun getView(): View {
        Log.d("aaa", "哈哈")
        return flLayout
    }

    override fun dispose() {
        Log.d("aaa", "移除NativeAdView")
        nativeAd?.nativeAd?.destroy()
    }

    init {
        flLayout = FrameLayout(activity)
        if(nativeAd != null) {
            Log.d("aaa", "哈哈哈 - - - " + UtilDisplay.px2dip(activity, UtilDisplay.getScreenWidth(activity).toFloat()) + " ----- " + nativeAd.width + "------" + nativeAd.height)
            // The width goes straight into LayoutParams, so it is read as pixels; the height is
            // only logged.
            flLayout.layoutParams = LayoutParams(nativeAd.width, LayoutParams.WRAP_CONTENT)
            flLayout.setBackgroundColor(Color.WHITE)
            flLayout.removeAllViews()
            val params = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            // Runs on every layout pass and only logs the measured size.
            flLayout.viewTreeObserver.addOnGlobalLayoutListener {
                Log.d("aaa", "flLayout width : " + UtilDisplay.px2dip(activity, flLayout.width.toFloat()) + " height : " + UtilDisplay.px2dip(activity, flLayout.height.toFloat()))
            }
            flLayout.addView(nativeAd.nativeAd.adView, params)
        }

    }
}
