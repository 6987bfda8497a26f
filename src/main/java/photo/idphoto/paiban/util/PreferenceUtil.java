package photo.idphoto.paiban.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one named SharedPreferences file in private mode. The file is looked up again on every
 * call.
 */
public class PreferenceUtil {

    private final Context context;
    private final String prefName;

    public PreferenceUtil(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    private SharedPreferences.Editor edit2() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public int getInt2(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public long getLong2(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public String getString2(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    /**
     * apply() updates memory at once and writes to disk asynchronously. A read right after sees
     * the new value, but a process kill can lose the write.
     */
    public void putInt2(String key, int value) {
        edit2().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        final SharedPreferences.Editor editor = edit2();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString2(String key, String value) {
        edit2().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        edit2().putBoolean(key, value).apply();
    }

}
