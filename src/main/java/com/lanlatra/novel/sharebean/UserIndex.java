package com.lanlatra.novel.sharebean;

import app.json.JsonResolver;
import app.ui.observe.DataObservable;
import com.tencent.mmkv.MMKV;

/**
 * The logged-in user's index: type and what the user has done in the app.
 */
public class UserIndex {
    public long userId;
    public int userType;

    /** Stores the index for the app; with persist, it is also kept for the next start. */
    public static void save(UserIndex index, boolean persist) {
        // A null index is ignored: nothing is published and nothing is stored.
        if (index == null) {
            return;
        }
        DataObservable.getInstance().put(UserIndex.class, index);
        if (persist) {
            // Kept under the key user_index after it is published; whatever reads it must use the
            // same key.
            MMKV.defaultMMKV().encode("user_index", JsonResolver.getInstance().toJson(index));
        }
    }
}
