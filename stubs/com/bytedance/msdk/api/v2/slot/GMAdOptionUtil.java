// Stand-in for com.bytedance.msdk.api.v2.slot.GMAdOptionUtil (GroMore v2 ad SDK, not served): the default GDT option builder.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdOptionUtil {

    private GMAdOptionUtil() {
    }

    public static GMAdSlotGDTOption.Builder getGMAdSlotGDTOption() {
        return new GMAdSlotGDTOption.Builder();
    }
}
