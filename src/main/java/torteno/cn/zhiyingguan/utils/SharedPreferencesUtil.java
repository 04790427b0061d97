/*
 * Reads and writes values in one private preferences file used across the app.
 */
package torteno.cn.zhiyingguan.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "zhiyingguan";

    private static SharedPreferences get(Context context) {
        // Same file name every time, so all callers see the same values.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Integers are stored as int, everything else (String, CharSequence) as its String.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = get(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null value removes the key, so later reads return the default.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes in the background and returns at once.
        editor.apply();
    }

    public static String getString(Context context, String key) {
        // A missing key gives an empty string.
        return get(context).getString(key, "");
    }

    public static int getint(Context context, String key) {
        // A missing key gives 0; a key stored as a String throws ClassCastException here.
        return get(context).getInt(key, 0);
    }
}
