/*
 * Wraps one private SharedPreferences file, named at construction. Several Boolean or String
 * values can be written in a single edit and read back with defaults.
 */
package com.cysaria.abp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具
 */
public class SharedPreferencesUtils {

    private SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 存储的键值对
     */
    public static class ContentValue {
        String key;
        /**
         * putValues stores only Boolean and String values; values of any other type, and null, are
         * skipped.
         */
        Object value;

        public ContentValue(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * 一次存入多个值（Boolean、String）
     */
    public void putValues(ContentValue... contentValues) {
        SharedPreferences.Editor editor = sp.edit();
        // All values go into one editor, so a single apply writes them together.
        for (ContentValue contentValue : contentValues) {
            if (contentValue.value instanceof Boolean) {
                editor.putBoolean(contentValue.key, (Boolean) contentValue.value);
            } else if (contentValue.value instanceof String) {
                editor.putString(contentValue.key, (String) contentValue.value);
            }
        }
        // apply writes to disk in the background, while the new values can be read back from
        // memory at once.
        editor.apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public String getString(String key) {
        // A key that is absent reads back as the empty string.
        return sp.getString(key, "");
    }
}
