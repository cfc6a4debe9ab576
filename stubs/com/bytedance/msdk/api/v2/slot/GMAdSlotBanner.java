// Stand-in for com.bytedance.msdk.api.v2.slot.GMAdSlotBanner (GroMore v2 ad SDK, not served): a banner request.
package com.bytedance.msdk.api.v2.slot;

/**
 * Banner size and width have no getters, so the placeholder banner ignores them, unlike the real
 * request.
 */
public class GMAdSlotBanner {

    private int bannerSize;
    private int width;
    private int heightDp;
    private boolean allowShowCloseBtn;

    public int getHeightDp() {
        return heightDp;
    }

    public boolean isAllowShowCloseBtn() {
        return allowShowCloseBtn;
    }

    public static class Builder {

        private final GMAdSlotBanner slot = new GMAdSlotBanner();

        public Builder setBannerSize(int bannerSize) {
            slot.bannerSize = bannerSize;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.heightDp = height;
            return this;
        }

        public Builder setAllowShowCloseBtn(boolean allowShowCloseBtn) {
            slot.allowShowCloseBtn = allowShowCloseBtn;
            return this;
        }

        public GMAdSlotBanner build() {
            return slot;
        }
    }
}
