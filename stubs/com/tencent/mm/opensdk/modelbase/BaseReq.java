// Stand-in for com.tencent.mm.opensdk.modelbase.BaseReq (WeChat OpenSDK 6.8.34 is served, but its classes fail JVM verification under Robolectric): a request to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
