/*
 * Stores and reads string settings in one private SharedPreferences file obtained through
 * App.getInstance(), so the application object must exist before any call.
 */
package com.velnovel.principal.until;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnovel.principal.custom.App;

/**
 * SharedPreferences 存取
 */
public class ShareUtils {
    private static final String FILE_NAME = "principal_share";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, String value) {
        // apply writes to disk in the background, but the in-memory values change at once, so a
        // read right after sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String getParam(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void clearShare(String key) {
        sp().edit().remove(key).apply();
    }

    public static void clearAllShare() {
        sp().edit().clear().apply();
    }
}
