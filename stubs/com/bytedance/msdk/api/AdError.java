// Stand-in for com.bytedance.msdk.api.AdError (GroMore v2 ad SDK, not served): a load or show error (placeholder ads don't fail).
package com.bytedance.msdk.api;

public class AdError {

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
