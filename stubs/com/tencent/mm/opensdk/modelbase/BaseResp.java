// Stand-in for com.tencent.mm.opensdk.modelbase.BaseResp (WeChat OpenSDK, see BaseReq): WeChat's answer, 0 success, -1 failure, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

/**
 * Unlike the real class, there is no getType() and no ErrCode constants.
 */
public abstract class BaseResp {

    public int errCode;
    public String errStr;
}
