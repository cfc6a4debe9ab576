// Stand-in for com.umeng.message.PushAgent (Umeng push 6.4+, not served; 6.0.1 lacks this API): the app's one push agent and its tag manager.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.tag.TagManager;

public class PushAgent {

    private static PushAgent instance;

    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
