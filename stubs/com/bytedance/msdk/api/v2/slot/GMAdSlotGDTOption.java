// Stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotGDTOption (GroMore v2 ad SDK, not served): GDT options of a request.
package com.bytedance.msdk.api.v2.slot;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {

    private FrameLayout.LayoutParams nativeAdLogoParams;

    public static class Builder {

        private final GMAdSlotGDTOption option = new GMAdSlotGDTOption();

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) {
            option.nativeAdLogoParams = params;
            return this;
        }

        public GMAdSlotGDTOption build() {
            return option;
        }
    }
}
