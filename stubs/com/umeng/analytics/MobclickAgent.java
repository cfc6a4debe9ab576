// Stand-in for com.umeng.analytics.MobclickAgent (Umeng common, see UMConfigure): page statistics, not collected.
package com.umeng.analytics;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        LEGACY_AUTO
    }
}
