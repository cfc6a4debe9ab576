// Stand-in for com.bytedance.sdk.openadsdk.TTAdConstant (CSJ / Pangle ad SDK, not served): the constants the code names.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int VERTICAL = 1;
}
