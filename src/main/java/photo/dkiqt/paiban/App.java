/*
 * Acts as the application object: onCreate stores this in the static instance, then initializes
 * the network, LitePal, the analytics pre-init, MagicParams and YKFUtils in a fixed order. The
 * path getters build directories under the app data dir or the public Pictures folder. Each getter
 * logs its result through logParts along with FileUtils.getPathInfo.
 */
package photo.dkiqt.paiban;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.doris.media.picker.app.MediaPickerApp;
import com.moor.imkf.utils.YKFUtils;
import com.umeng.commonsdk.UMConfigure;
import com.zero.magicshow.common.utils.MagicParams;

import org.litepal.LitePal;

import photo.idphoto.paiban.util.FileUtils;
import photo.idphoto.paiban.util.HttpConfig;

@SuppressLint({"SdCardPath"})
public class App extends MediaPickerApp {
    private static final String TAG = App.class.getSimpleName();
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    // Joins the parts with no separator into one debug line; a null or empty array logs an empty
    // message.
    private void logParts(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null && parts.length > 0) {
            for (String part : parts) {
                sb.append(part);
            }
        }
        Log.d(TAG, sb.toString());
    }

    // Sets the primary clip to the given text as plain text labeled "text", replacing the previous
    // clip.
    public void copyToClipboard(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public String getCachePhotoPath() {
        // Built from the app data directory. With instance still null, this throws
        // NullPointerException.
        String path = instance.getApplicationInfo().dataDir + "/cache/photo";
        logParts("getCachePhotoPath(): ", path, FileUtils.getPathInfo(path));
        return path;
    }

    public String getCacheTempPath() {
        // Uses the same scheme as getCachePhotoPath: a dataDir of D gives "D/cache/temp", and
        // getDatabasePath gives "D/databases".
        String path = instance.getApplicationInfo().dataDir + "/cache/temp";
        logParts("getCacheTempPath(): ", path, FileUtils.getPathInfo(path));
        return path;
    }

    public String getDatabasePath() {
        String path = instance.getApplicationInfo().dataDir + "/databases";
        logParts("getDatabasePath(): ", path, FileUtils.getPathInfo(path));
        return path;
    }

    public String getImgPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        logParts("getImgPath(): ", path, FileUtils.getPathInfo(path));
        return path;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library inits, so getInstance already returns this object while they run.
        instance = this;
        MagicParams.context = this;
        HttpConfig.initNetwork(this);
        LitePal.initialize(this);
        // Only pre-initializes analytics; the full UMConfigure.init runs later in
        // LauncherActivity.initUmeng.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getString(R.string.UMengSourceName));
        YKFUtils.init(this);
    }
}
