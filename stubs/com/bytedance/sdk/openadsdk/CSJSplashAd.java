// Stand-in for com.bytedance.sdk.openadsdk.CSJSplashAd (CSJ / Pangle ad SDK, not served): a placeholder splash; once on screen it shows, then closes after its countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {

    /** How long the placeholder splash stays on screen before it closes by itself. */
    static final long COUNTDOWN_MILLIS = 3000;

    private final Context context;
    private final int widthPx;
    private final int heightPx;
    private SplashAdListener listener;
    private View view;
    private boolean closed;
    private boolean destroyed;

    CSJSplashAd(Context context, int widthPx, int heightPx) {
        this.context = context;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = AdPlaceholder.create(context, widthPx, heightPx,
                    () -> {
                        if (destroyed || listener == null) return;
                        listener.onSplashAdShow(this);
                        AdPlaceholder.postDelayed(() -> close(2), COUNTDOWN_MILLIS);
                    },
                    () -> {
                        if (!destroyed && listener != null) listener.onSplashAdClick(this);
                    },
                    () -> close(1));
        }
        return view;
    }

    /** closeType 1: skipped, 2: the countdown ran out. */
    private void close(int closeType) {
        if (closed || destroyed || listener == null) return;
        closed = true;
        listener.onSplashAdClose(this, closeType);
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(() -> destroyed = true);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
