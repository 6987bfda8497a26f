/*
 * Typed get and put calls over one private SharedPreferences file named prefName. Every call looks
 * the file up again through the stored context. Each put opens its own editor and commits it with
 * apply(), which updates memory at once and writes to disk in the background. Reading a key with a
 * getter of a different type than the one it was stored with throws ClassCastException.
 */
package photo.idphoto.paiban.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private final Context context;
    private final String prefName;

    public PreferenceUtil(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    private SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

}
