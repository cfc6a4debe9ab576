// Stand-in for com.bytedance.sdk.openadsdk.AdSlot (CSJ / Pangle ad SDK, not served): what an ad request asks for.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {

    String codeId;
    int imageWidthPx;
    int imageHeightPx;
    float expressWidthDp;
    float expressHeightDp;
    int adCount = 1;
    int orientation;
    String userId;
    boolean supportDeepLink;
    MediationAdSlot mediationAdSlot;

    /** The placeholder size in px: the express size (dp) when one is given, else the image size. */
    int widthPx(float density) {
        // This sizing exists only for the placeholder: express 360 x 200 dp at density 2 gives 720
        // x 400 px, and with no express width the image px are used unscaled.
        return expressWidthDp > 0 ? Math.round(expressWidthDp * density) : imageWidthPx;
    }

    int heightPx(float density) {
        return expressWidthDp > 0 ? Math.round(expressHeightDp * density) : imageHeightPx;
    }

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidthPx = width;
            slot.imageHeightPx = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidthDp = width;
            slot.expressHeightDp = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            slot.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
