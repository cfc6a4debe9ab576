// Stand-in for com.umeng.message.tag.TagManager (Umeng push 6.4+, not served): keeps the device's tags in memory; changes succeed.
package com.umeng.message.tag;

import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.common.inter.ITagManager;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TagManager implements ITagManager {

    private final Set<String> tags = new LinkedHashSet<>();

    /**
     * Always succeeds, synchronously on the caller's thread, unlike the real SDK, which waits on
     * the server.
     */
    @Override
    public synchronized void addTags(UPushTagCallback<Result> callback, String... tags) {
        this.tags.addAll(Arrays.asList(tags));
        if (callback != null) callback.onMessage(true, new Result("ok"));
    }

    @Override
    public synchronized void deleteTags(UPushTagCallback<Result> callback, String... tags) {
        this.tags.removeAll(Arrays.asList(tags));
        if (callback != null) callback.onMessage(true, new Result("ok"));
    }
}
