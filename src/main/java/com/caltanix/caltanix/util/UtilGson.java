/*
 * Wraps Gson conversions between JSON text and objects so that bad input or a failed conversion
 * comes back as null instead of an exception.
 */
package com.caltanix.caltanix.util;

import com.google.gson.GsonBuilder;
import ylts.listen.host.com.base.base.BaseResult;

import java.lang.reflect.Type;

public class UtilGson {

    /**
     * 将(status-data)格式的json字符串转化为BaseResult
     */
    public static BaseResult fromJson(String gsonStr, Class cla) {
        // Null input returns null before any parsing. Parse errors are caught below and also yield
        // null, so a caller cannot tell the two cases apart.
        if (gsonStr == null) {
            return null;
        }
        try {
            // The cast assumes cla is a BaseResult type. Otherwise a ClassCastException is thrown,
            // and the catch turns it into null.
            return (BaseResult) new GsonBuilder().create().fromJson(gsonStr, cla);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将gsonStr（经过封装的json格式）转化为（Type）type类型的数据
     */
    public static Object fromJson(String gsonStr, Type type) {
        if (gsonStr == null) {
            return null;
        }
        try {
            // Taking a Type lets callers describe generic targets, such as a parameterized list,
            // which a Class object alone cannot express.
            return new GsonBuilder().create().fromJson(gsonStr, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T jsonToObject(String gsonStr, Class<T> cla) {
        if (gsonStr == null) {
            return null;
        }
        try {
            return new GsonBuilder().create().fromJson(gsonStr, cla);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将对象转化为json格式的字符串
     */
    public static String toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            // Unlike the parsing methods, a failure here returns null without printing a stack
            // trace.
            return new GsonBuilder().create().toJson(obj);
        } catch (Exception e) {
            return null;
        }
    }

}
