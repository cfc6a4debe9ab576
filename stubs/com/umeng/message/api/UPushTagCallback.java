// Stand-in for com.umeng.message.api.UPushTagCallback (Umeng push 6.4+, not served): the outcome of a tag change.
package com.umeng.message.api;

public interface UPushTagCallback<T> {

    void onMessage(boolean isSuccess, T result);
}
