/*
 * Wraps the SharedPreferences file "sp_config" with typed getters and one put that picks the
 * stored type from the value's class. It also exposes one shared Gson instance under three names.
 */
package com.ixlevan.utils.library.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Key-value settings kept in one SharedPreferences file. A missing string reads as "", a missing
 * boolean as false and a missing integer as 0.
 */
public class SpUtils {

    public static final Gson gson = new Gson();
    public static final Gson jsonUtil = gson;
    public static final Gson jsonConverter = gson;

    private final SharedPreferences sp;

    /**
     * The application context is used so a wrapper does not keep an activity alive.
     */
    private SpUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("sp_config", Context.MODE_PRIVATE);
    }

    /**
     * Each call makes a new wrapper, but getSharedPreferences hands back the same object for the
     * same file name within a process, so all wrappers see one set of values.
     */
    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public static SpUtils getSp(Context context) {
        return getInstance(context);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Booleans and Integers keep their own types; anything else, such as a Long 5L, is stored as
     * the text "5", so read it back with getString. A null value stores a null string, which
     * SharedPreferences treats as removing the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public Integer getInteger(String key) {
        // Reading a key stored under another type, such as text stored by put, makes
        // SharedPreferences throw ClassCastException.
        return sp.getInt(key, 0);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
