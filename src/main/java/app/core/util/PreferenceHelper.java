/*
 * Reads and writes the SharedPreferences that AppContext returns, fetched again on each call. The
 * typed getters catch ClassCastException, so a key stored under another type yields the caller's
 * default instead of throwing. The get, getInteger and readString overloads only pick among these
 * getters. put stores a value under its runtime type and removes the key for null. getPreference
 * chooses a getter from the default's runtime type, so reads need a default of the type the value
 * was put with.
 */
package app.core.util;

import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * Static access to the app's shared preferences ("&lt;package&gt;_api", see AppContext).
 * Values keep the type they are put with; the typed getters read them back.
 */
public class PreferenceHelper {

    public static SharedPreferences getPreferences() {
        return AppContext.getInstance().getPreferences();
    }

    /**
     * The one-argument string reads default to the empty string, so an absent key and a stored ""
     * look alike.
     */
    public static String get(String key) {
        return getString(key, "");
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        try {
            return getPreferences().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static boolean get(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return getPreferences().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        try {
            return getPreferences().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static int getInteger(String key, int defValue) {
        return getInt(key, defValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        try {
            return getPreferences().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static String readString(String key) {
        return getString(key, "");
    }

    /** Reads the value with the type of the default. */
    @SuppressWarnings("unchecked")
    public static <T> T getPreference(String key, T defValue) {
        Object value;
        if (defValue instanceof Integer) {
            value = getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            // The cast to long selects the long overload of get rather than treating the default
            // as an Object.
            value = get(key, (long) (Long) defValue);
        } else if (defValue instanceof Boolean) {
            value = getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            // This read has no ClassCastException guard, unlike the other branches, so a key of
            // another type makes the call throw.
            value = getPreferences().getFloat(key, (Float) defValue);
        } else {
            // Any other default, including null, is read as a string with its toString as the
            // default, so the value returned is a String.
            value = getString(key, defValue == null ? null : defValue.toString());
        }
        return (T) value;
    }

    public static void setPreference(String key, Object value) {
        put(key, value);
    }

    /** Stores the value under its own type (Integer, Long, Boolean, Float; others as text). */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // A null value removes the key, so put(key, null) acts like remove(key).
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other objects are stored as their toString text and can only be read back with the
            // string getters.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, while the new value is visible to the getters at
        // once.
        editor.apply();
    }

    public static void put(String key, int value) {
        // The Object cast sends the primitive into put(String, Object) and its typed branch;
        // without it, put(key, value) would call this same overload again without end.
        put(key, (Object) value);
    }

    public static void put(String key, long value) {
        put(key, (Object) value);
    }

    public static void put(String key, boolean value) {
        put(key, (Object) value);
    }

    public static void put(String key, String value) {
        put(key, (Object) value);
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
