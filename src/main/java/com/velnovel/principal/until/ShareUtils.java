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

    /**
     * 按值的类型保存，null 即删除
     */
    public static void setParam(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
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
