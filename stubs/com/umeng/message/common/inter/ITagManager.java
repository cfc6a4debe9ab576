// Stand-in for com.umeng.message.common.inter.ITagManager (Umeng push 6.4+, not served): adds and deletes push tags.
package com.umeng.message.common.inter;

import com.umeng.message.api.UPushTagCallback;

public interface ITagManager {

    void addTags(UPushTagCallback<Result> callback, String... tags);

    void deleteTags(UPushTagCallback<Result> callback, String... tags);

    class Result {

        public final String status;

        public Result(String status) {
            this.status = status;
        }
    }
}
