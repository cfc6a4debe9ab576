/*
 * The private constructor means only this class can create instances; it adds nothing to the
 * parent.
 */
package com.caltanix.caltanix.base;

import android.content.Context;

/**
 * P2的提示类：就是P1的 ylts.listen.host.com.base.base.CustomToast，在P2的包名下
 */
public class CustomToast extends ylts.listen.host.com.base.base.CustomToast {

    private CustomToast(Context context, CharSequence text) {
        super(context, text);
    }
}
