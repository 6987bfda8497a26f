// Replacement for the media picker's contract (com.doris.media.picker is not served): the picking is the device's
// gallery (ACTION_PICK for an image); its answer (a file: or content: Uri) becomes a MediaModel of a local file,
// a content Uri without a readable file path being copied into the cache directory first.
package com.doris.media.picker.result.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.MediaPickerResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaPickerContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private Context context;
    private int requestCode;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        requestCode = input.requestCode;
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (resultCode != Activity.RESULT_OK || uri == null) return new MediaPickerResult(requestCode, null);
        try {
            return new MediaPickerResult(requestCode, toModel(uri));
        } catch (IOException e) {
            return new MediaPickerResult(requestCode, null);
        }
    }

    private MediaModel toModel(Uri uri) throws IOException {
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : null;
        String name = uri.getLastPathSegment();
        if (path == null) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                        path = cursor.getString(data);
                    }
                    if (display >= 0 && cursor.getString(display) != null) name = cursor.getString(display);
                }
            }
        }
        if (path == null) {
            File copy = new File(context.getCacheDir(), "picker/" + System.currentTimeMillis() + "_" + name);
            copy.getParentFile().mkdirs();
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            path = copy.getPath();
        }
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        MediaModel model = new MediaModel();
        model.path = path;
        model.name = file.getName();
        model.type = options.outMimeType == null ? "" : options.outMimeType;
        model.width = options.outWidth;
        model.height = options.outHeight;
        model.size = file.length();
        return model;
    }
}
