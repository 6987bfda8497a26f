/*
 * A single shared instance holds one OkHttp client and one main-looper handler. getFileUrl appends
 * upload/ and the key to the base URL read from the system property, and upload PUTs the file's
 * bytes there asynchronously. Either outcome is handed to the handler, so the callback never runs
 * on OkHttp's thread.
 */
package photo.dkiqt.paiban.util.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file to the backend's file store (upload/&lt;key&gt;) and names its URL there. Callbacks run on
 * the main thread.
 */
public class FileUploader {
    private static final FileUploader instance = new FileUploader();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static FileUploader getInstance() {
        return instance;
    }

    public String getFileUrl(String key) {
        // No separator is inserted, so the base value has to end with a slash.
        return System.getProperty("paiban.api.base") + "upload/" + key;
    }

    public void upload(String key, String path, UploadCallback callback) {
        Request request = new Request.Builder().url(getFileUrl(key))
                .put(RequestBody.create(new File(path), MediaType.parse("image/*"))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network and I/O failures pass the exception's message, which may be null.
                handler.post(() -> callback.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Only HTTP 2xx counts as success; any other status reports the fixed failure
                // message.
                boolean ok = response.isSuccessful();
                // The response is closed here, before posting, so its connection is freed; only
                // the success flag is carried on.
                response.close();
                handler.post(() -> {
                    if (ok) callback.onSuccess();
                    else callback.onFailure("上传失败");
                });
            }
        });
    }
}
