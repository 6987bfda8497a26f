package photo.dkiqt.paiban;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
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
    // Assigned in onCreate. It is null until then, and the path getters below dereference it.
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    private void logParts(String... strArr) {
        StringBuilder sb = new StringBuilder();
        if (strArr != null && strArr.length > 0) {
            for (String str : strArr) {
                sb.append(str);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public void copyToClipboard(String str) {
        ((ClipboardManager) getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("text", str));
    }

    public String getCachePhotoPath() {
        // Built from the app data directory. With instance still null, this throws
        // NullPointerException.
        String str = instance.getApplicationInfo().dataDir + "/cache/photo";
        logParts("getCachePhotoPath(): ", str, FileUtils.getPathInfo(str));
        return str;
    }

    public String getCacheTempPath() {
        String str = instance.getApplicationInfo().dataDir + "/cache/temp";
        logParts("getCacheTempPath(): ", str, FileUtils.getPathInfo(str));
        return str;
    }

    public String getDatabasePath() {
        String str = instance.getApplicationInfo().dataDir + "/databases";
        logParts("getDatabasePath(): ", str, FileUtils.getPathInfo(str));
        return str;
    }

    public String getImgPath() {
        String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        logParts("getImgPath(): ", str, FileUtils.getPathInfo(str));
        return str;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDK calls below, so getInstance() is non-null for anything they trigger.
        instance = this;
        MagicParams.context = this;
        HttpConfig.initNetwork(this);
        LitePal.initialize(this);
        // This is only a pre-init. LauncherActivity.initUmeng later runs the full init, with the
        // same source name and device type.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", getString(photo.dkiqt.paiban.R.string.UMengSourceName));
        YKFUtils.init(this);
    }
}
