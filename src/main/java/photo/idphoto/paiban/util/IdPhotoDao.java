/*
 * Looks up ID-photo specifications in table tb_idphoto of a SQLite file that openDatabase copies
 * from the app's assets on first use. Each static query opens its own connection, maps rows
 * through cursorToIdPhoto, then closes the cursor and the database. Exceptions are printed and
 * swallowed, including those caused by the null database returned after a failed copy. findByTitle
 * then returns null, and the list queries return whatever they had collected so far.
 */
package photo.idphoto.paiban.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.entity.IdPhoto;

public class IdPhotoDao {
    private static final String TAG = "i";

    /**
     * Tries an exact title match first and falls back to a substring match only when that finds
     * nothing; either way only the first row is used. In the fallback, % and _ inside title act as
     * LIKE wildcards.
     */
    public static IdPhoto findByTitle(String title) {
        IdPhoto model = null;
        try {
            SQLiteDatabase db = new IdPhotoDao().openDatabase();
            Cursor cursor = db.rawQuery("select * from tb_idphoto where title=?", new String[]{title});
            if (cursor.moveToFirst()) {
                model = cursorToIdPhoto(cursor);
            }
            cursor.close();

            if (model == null) {
                cursor = db.rawQuery("select * from tb_idphoto where title like ?", new String[]{"%" + title + "%"});
                if (cursor.moveToFirst()) {
                    model = cursorToIdPhoto(cursor);
                }
                cursor.close();
            }
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
    

    public static ArrayList<IdPhoto> searchPhotos(String key) {
        ArrayList<IdPhoto> photos = new ArrayList<>();
        try {
            IdPhotoDao dao = new IdPhotoDao();
            SQLiteDatabase db = dao.openDatabase();
            // The same pattern is tested against six columns, with sizes matched as text, so key
            // 35 also matches 350 or 135. An empty key gives %% and matches every row where any of
            // those columns is non-null.
            String pattern = "%" + key + "%";
            Cursor cursor = db.rawQuery("select * from tb_idphoto where title like ? or type like ? or electronicWidth like ? or electronicHeight like ? or printingWidth like ? or printingHeight like ?"
                    , new String[]{pattern, pattern, pattern, pattern, pattern, pattern});
            // moveToFirst is false when there are no rows, so the do-while never reads from an
            // empty cursor.
            if (cursor.moveToFirst()) {
                do {
                    IdPhoto photo = cursorToIdPhoto(cursor);
                    photos.add(photo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * On first use, copies the bundled asset database into the database directory, then calls
     * itself again to open the copy. Returns null if the copy fails, and drops the partial copy so
     * the next call copies again; callers then fail inside their try and return empty or null.
     */
    public SQLiteDatabase openDatabase() {
        String dbName = "data5.db";
        String path = App.getInstance().getDatabasePath() + "/" + dbName;
        File file = new File(path);
        // An existing copy is opened as it is, so changed asset contents reach a device that
        // already has the file only under a new dbName.
        if (file.exists()) {
            Log.d(TAG, "openDatabase: 存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        Log.d(TAG, "openDatabase: 不存在数据库");

        try (InputStream is = App.getInstance().getAssets().open("database/" + dbName);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read reports the end of the stream.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        // The recursion ends on the next call because the file now exists.
        return openDatabase();
    }

    public static ArrayList<IdPhoto> findByType(String type) {
        ArrayList<IdPhoto> photos = new ArrayList<>();
        try {
            IdPhotoDao dao = new IdPhotoDao();
            SQLiteDatabase db = dao.openDatabase();
            // Exact type match with no ORDER BY, so rows come in whatever order SQLite returns
            // them.
            Cursor cursor = db.rawQuery("select * from tb_idphoto where type=?", new String[]{type});
            if (cursor.moveToFirst()) {
                do {
                    IdPhoto photo = cursorToIdPhoto(cursor);
                    photos.add(photo);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photos;
    }

    /**
     * Columns missing from the cursor are skipped, leaving the model's defaults. Each value goes
     * to the setter named after its column.
     */
    private static IdPhoto cursorToIdPhoto(Cursor cursor) {
        IdPhoto model = new IdPhoto();
        int index = cursor.getColumnIndex("id");
        if (index >= 0) {
            model.setId(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("title");
        if (index >= 0) {
            model.setTitle(cursor.getString(index));
        }
        index = cursor.getColumnIndex("electronicWidth");
        if (index >= 0) {
            model.setElectronicWidth(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("electronicHeight");
        if (index >= 0) {
            model.setElectronicHeight(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("printingWidth");
        if (index >= 0) {
            model.setPrintingWidth(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("printingHeight");
        if (index >= 0) {
            model.setPrintingHeight(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("minSize");
        if (index >= 0) {
            model.setMinSize(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("maxSize");
        if (index >= 0) {
            model.setMaxSize(cursor.getInt(index));
        }
        index = cursor.getColumnIndex("type");
        if (index >= 0) {
            model.setType(cursor.getString(index));
        }
        return model;
    }
}
