// Stand-in for com.bytedance.msdk.api.v2.GMDislikeCallback (GroMore v2 ad SDK, not served): the dislike events of a native ad.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
