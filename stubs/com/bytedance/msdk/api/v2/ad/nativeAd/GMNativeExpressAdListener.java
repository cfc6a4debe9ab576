// Stand-in for com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener (GroMore v2 ad SDK, not served): a native express ad's events.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

public interface GMNativeExpressAdListener {

    void onAdClick();

    void onAdShow();

    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
