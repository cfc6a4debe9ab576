// Stand-in for com.bytedance.msdk.api.v2.GMSettingConfigCallback (GroMore v2 ad SDK, not served): told when the mediation config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {

    void configLoad();
}
