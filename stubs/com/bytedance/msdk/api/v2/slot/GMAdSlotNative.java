// Stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotNative (GroMore v2 ad SDK, not served): a native (express) ad request.
package com.bytedance.msdk.api.v2.slot;

/**
 * The GDT option and style type have no getters, so the placeholder ignores them, unlike the real
 * request.
 */
public class GMAdSlotNative {

    private GMAdSlotGDTOption gdtOption;
    private int adStyleType;
    private int widthDp;
    private int heightDp;
    private int adCount = 1;

    public int getWidthDp() {
        return widthDp;
    }

    public int getHeightDp() {
        return heightDp;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {

        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            slot.gdtOption = option;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.widthDp = width;
            slot.heightDp = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
