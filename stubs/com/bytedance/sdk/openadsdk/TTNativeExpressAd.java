// Stand-in for com.bytedance.sdk.openadsdk.TTNativeExpressAd (CSJ / Pangle ad SDK, not served): a placeholder banner (express) ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {

    private final Context context;
    private final int widthPx;
    private final int heightPx;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    TTNativeExpressAd(Context context, int widthPx, int heightPx) {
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

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Reports the render with the size in dp. */
    public void render() {
        // Always reports success; onRenderFail is never called.
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) return;
            float density = context.getResources().getDisplayMetrics().density;
            listener.onRenderSuccess(getExpressAdView(), widthPx / density, heightPx / density);
        });
    }

    public View getExpressAdView() {
        if (view == null) {
            view = AdPlaceholder.create(context, widthPx, heightPx,
                    () -> {
                        if (!destroyed && listener != null) listener.onAdShow(view, 1);
                    },
                    () -> {
                        if (!destroyed && listener != null) listener.onAdClicked(view, 1);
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

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
