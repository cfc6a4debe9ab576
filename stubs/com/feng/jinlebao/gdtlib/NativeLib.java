// Stand-in for com.feng.jinlebao.gdtlib.NativeLib (a private JNI library, not served): no native signing, the ad request extra is empty.
package com.feng.jinlebao.gdtlib;

public class NativeLib {

    public static String adSignFromJNI() {
        return "";
    }
}
