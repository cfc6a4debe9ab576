// Stand-in for com.bytedance.sdk.openadsdk.CSJAdError (CSJ / Pangle ad SDK, not served): a load error (placeholder loads don't fail).
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "CSJAdError{code=" + code + ", msg=" + msg + "}";
    }
}
