// Stand-in for com.bytedance.msdk.api.v2.ad.banner.GMBannerAd (GroMore v2 ad SDK, not served): a placeholder banner; its "×" (when allowed) takes it off the screen.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.sdk.openadsdk.AdPlaceholder;

public class GMBannerAd {

    private final Activity activity;
    private GMAdSlotBanner adSlot;
    private View view;
    private boolean destroyed;

    /**
     * The ad unit ID is ignored; the real SDK requests that unit's ad.
     */
    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        this.adSlot = adSlot;
        AdPlaceholder.post(() -> {
            if (!destroyed) callback.onAdLoaded();
        });
    }

    /** Null without an activity or before a load. */
    public View getBannerView() {
        if (view == null && activity != null && adSlot != null) {
            float density = activity.getResources().getDisplayMetrics().density;
            view = AdPlaceholder.create(activity, 0, Math.round(adSlot.getHeightDp() * density), null, null,
                    adSlot.isAllowShowCloseBtn() ? () -> {
                        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    } : null);
        }
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
