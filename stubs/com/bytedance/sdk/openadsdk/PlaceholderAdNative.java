// Part of the CSJ / Pangle ad SDK stand-in (not served): the TTAdNative behind createAdNative; every load succeeds with placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class PlaceholderAdNative implements TTAdNative {

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    private static AdSlot slot(AdSlot adSlot) {
        return adSlot != null ? adSlot : new AdSlot();
    }

    private float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        AdSlot s = slot(adSlot);
        // Unlike the real SDK, nothing is requested and onError is never called: each load
        // succeeds, and an adCount of 0 or less still yields one ad.
        AdPlaceholder.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, s.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, s.widthPx(density()), s.heightPx(density())));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    @Override
    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        AdSlot s = slot(adSlot);
        AdPlaceholder.post(() -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, s.adCount); i++) {
                ads.add(new TTFeedAd(context, s.widthPx(density()), s.heightPx(density())));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            TTRewardVideoAd ad = new TTRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        AdSlot s = slot(adSlot);
        // The timeout is ignored; load success and render success follow at once.
        AdPlaceholder.post(() -> {
            CSJSplashAd ad = new CSJSplashAd(context, s.widthPx(density()), s.heightPx(density()));
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }
}
