// Stand-in for com.bytedance.sdk.openadsdk.TTAdDislike (CSJ / Pangle ad SDK, not served): the dislike callback of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
