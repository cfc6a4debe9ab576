// Stand-in for com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd (GroMore v2 ad SDK, not served): a placeholder native express ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.sdk.openadsdk.AdPlaceholder;

/**
 * Render never fails and reports the slot's dp size, unlike a real render. hasDislike is fixed
 * true, and the "×" picks reason 0 at once, with none of the real SDK's dislike dialog.
 */
public class GMNativeAd {

    private final Context context;
    private final int widthDp;
    private final int heightDp;
    private GMNativeExpressAdListener listener;
    private GMDislikeCallback dislikeCallback;
    private View view;
    private boolean destroyed;

    GMNativeAd(Context context, int widthDp, int heightDp) {
        this.context = context;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setNativeAdListener(GMNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public boolean hasDislike() {
        return true;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    /** Reports the render with the size in dp. */
    public void render() {
        AdPlaceholder.post(() -> {
            if (destroyed || listener == null) return;
            getExpressView();
            listener.onRenderSuccess(widthDp, heightDp);
        });
    }

    public View getExpressView() {
        if (view == null) {
            float density = context.getResources().getDisplayMetrics().density;
            view = AdPlaceholder.create(context, 0, Math.round(heightDp * density),
                    () -> {
                        if (!destroyed && listener != null) listener.onAdShow();
                    },
                    () -> {
                        if (!destroyed && listener != null) listener.onAdClick();
                    },
                    () -> {
                        if (destroyed || dislikeCallback == null) return;
                        dislikeCallback.onShow();
                        dislikeCallback.onSelected(0, "不感兴趣");
                    });
        }
        return view;
    }

    public void destroy() {
        destroyed = true;
    }
}
