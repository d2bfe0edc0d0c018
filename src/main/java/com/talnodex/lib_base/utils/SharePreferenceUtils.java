/*
 * Reads and writes one key in a private preferences file named after the package with _preferences
 * appended. Each call looks the file up again through BaseApp's context, so an instance holds only
 * the key and the default. On reads, the default's runtime type picks getLong, getInt or
 * getString; on writes, the value's own type picks the put call.
 */
package com.talnodex.lib_base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnodex.lib_base.BaseApp;

import kotlin.reflect.KProperty;

/**
 * One preference of the app's default SharedPreferences, typed by its default value (String, Int
 * or Long). Java, so that Kotlin gets both value and getValue()/setValue(v), and can delegate
 * with "by".
 */
public class SharePreferenceUtils<T> {
    private final String key;
    private final T defaultValue;

    public SharePreferenceUtils(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    private static SharedPreferences preferences() {
        Context context = BaseApp.Companion.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        SharedPreferences sp = preferences();
        // A key stored with a type other than the default's makes the typed getter throw
        // ClassCastException, for example an Int default read over a stored String.
        if (defaultValue instanceof Long) return (T) (Long) sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Integer) return (T) (Integer) sp.getInt(key, (Integer) defaultValue);
        return (T) sp.getString(key, (String) defaultValue);
    }

    public void setValue(T value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, (String) value);
        editor.apply();
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        return getValue();
    }

    public static void clearPreference(String key) {
        preferences().edit().remove(key).apply();
    }
}
