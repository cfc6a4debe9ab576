// Stand-in for com.bytedance.msdk.adapter.gdt.GdtNetworkRequestInfo (GroMore v2 GDT adapter, not served): the GDT fallback of a splash request.
package com.bytedance.msdk.adapter.gdt;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;

public class GdtNetworkRequestInfo extends GMNetworkRequestInfo {

    public GdtNetworkRequestInfo(String appId, String adnSlotId) {
        super(appId, adnSlotId);
    }
}
