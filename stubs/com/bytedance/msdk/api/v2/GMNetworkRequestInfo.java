// Stand-in for com.bytedance.msdk.api.v2.GMNetworkRequestInfo (GroMore v2 ad SDK, not served): a fallback network for a splash request.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {

    protected final String appId;
    protected final String adnSlotId;

    protected GMNetworkRequestInfo(String appId, String adnSlotId) {
        this.appId = appId;
        this.adnSlotId = adnSlotId;
    }
}
