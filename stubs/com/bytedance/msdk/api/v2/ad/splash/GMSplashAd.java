// Stand-in for com.bytedance.msdk.api.v2.ad.splash.GMSplashAd (GroMore v2 ad SDK, not served): a placeholder splash that loads, shows, then is dismissed after its countdown.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.sdk.openadsdk.AdPlaceholder;

public class GMSplashAd {

    /** How long the placeholder splash stays on screen before it is dismissed. */
    static final long COUNTDOWN_MILLIS = 3000;

    private final Activity activity;
    private GMSplashAdListener listener;
    private boolean finished;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot, its time-out and the fallback network are ignored, and only success is reported;
     * the real SDK can also report a failure or time-out.
     */
    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo networkRequestInfo, GMSplashAdLoadCallback callback) {
        AdPlaceholder.post(() -> {
            if (!destroyed) callback.onSplashAdLoadSuccess();
        });
    }

    /** Fills the container; on screen it reports the show, and then a tap (clicked), the "×" (skip) or the countdown (dismiss). */
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(AdPlaceholder.create(container.getContext(), 0, 0,
                () -> {
                    if (destroyed || listener == null) return;
                    listener.onAdShow();
                    AdPlaceholder.postDelayed(() -> {
                        if (finish()) listener.onAdDismiss();
                    }, COUNTDOWN_MILLIS);
                },
                () -> {
                    if (finish()) listener.onAdClicked();
                },
                () -> {
                    if (finish()) listener.onAdSkip();
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private boolean finish() {
        if (finished || destroyed || listener == null) return false;
        finished = true;
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
