// Stand-in for com.bytedance.sdk.openadsdk.TTFeedAd (CSJ / Pangle ad SDK, not served): a placeholder feed ad, rendered as an express ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTFeedAd {

    private final Context context;
    private final int widthPx;
    private final int heightPx;
    private MediationExpressRenderListener renderListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    TTFeedAd(Context context, int widthPx, int heightPx) {
        this.context = context;
        this.widthPx = widthPx;
        this.heightPx = heightPx;
    }

    /**
     * The activity is ignored and no dislike dialog appears, unlike the real SDK; a dislike tap on
     * the placeholder reports onShow and a fixed choice at once.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public MediationBaseManager getMediationManager() {
        return new MediationBaseManager(this::destroy);
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    /** Reports the render with the size in dp. */
    public void render() {
        // Always reports success; onRenderFail is never called.
        AdPlaceholder.post(() -> {
            if (destroyed || renderListener == null) return;
            float density = context.getResources().getDisplayMetrics().density;
            renderListener.onRenderSuccess(getAdView(), widthPx / density, heightPx / density, true);
        });
    }

    public View getAdView() {
        if (view == null) {
            view = AdPlaceholder.create(context, widthPx, heightPx,
                    () -> {
                        if (!destroyed && renderListener != null) renderListener.onAdShow();
                    },
                    () -> {
                        if (!destroyed && renderListener != null) renderListener.onAdClick();
                    },
                    () -> {
                        if (destroyed || dislikeCallback == null) return;
                        dislikeCallback.onShow();
                        dislikeCallback.onSelected(0, "不感兴趣", false);
                    });
        }
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
