/*
 * Encodes bitmaps to image files and composes ID-photo images. Savers for each format come in
 * three layers: the app's image directory, a given directory with a generated IMG_ name, and a
 * given file name. PNG, WEBP and JPEG end in saveBitmap, BMP assembles its own bytes from
 * toBgrBytes and two header builders, and the dpi variant patches bytes of the encoded JPEG. The
 * writers saveBitmap, saveAsBmpNamed and saveJpegWithDpiNamed print errors instead of throwing,
 * still request a media scan, log, and return the absolute path. The drawing helpers tile a photo
 * on a sheet, lay it over a color fill or a drawable background, and rotate it by a fixed angle or
 * by its EXIF orientation.
 */
package photo.idphoto.paiban.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.doris.media.picker.utils.MediaUtils;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.R;
import photo.dkiqt.paiban.entity.IdPhoto;
import photo.dkiqt.paiban.entity.TypesettingPhotoConfig;

public class BitmapUtils {
    private static final String TAG = "f";
    public static String saveAsPng(Bitmap bitmap) {
        return saveAsPngInDir(bitmap, App.getInstance().getImgPath());
    }

    public static String saveAsPngInDir(Bitmap bitmap, String dirpath) {
        return saveAsPngNamed(bitmap, dirpath, newPngFileName());
    }

    public static String saveAsPngNamed(Bitmap bitmap, String dirpath, String filename) {
        return saveBitmap(bitmap, Bitmap.CompressFormat.PNG, dirpath, filename, 100);
    }


    public static String saveAsWebp(Bitmap bitmap) {
        return saveAsWebpInDir(bitmap, App.getInstance().getImgPath());
    }

    public static String saveAsWebpInDir(Bitmap bitmap, String dirpath) {
        return saveAsWebpNamed(bitmap, dirpath, newWebpFileName());
    }

    public static String saveAsWebpNamed(Bitmap bitmap, String dirpath, String filename) {
        return saveBitmap(bitmap, Bitmap.CompressFormat.WEBP, dirpath, filename, 100);
    }

    /**
     * Builds a 1440×960 white sheet and asks TypesettingPhotoConfig for the cell size, grid and
     * start offsets of idPhoto on that sheet. It then draws a colored cell with the photo over it
     * into each grid slot, saves the sheet as JPEG in the app image directory and returns its
     * path. colors needs at least one entry, because colors[0] is read whenever it has fewer than
     * two.
     */
    public static String layoutPhotos(Bitmap bitmap, IdPhoto idPhoto, int[] colors) {
        int width = 1440;
        int height = 960;
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);//设置填满

        // Gap in pixels between neighboring cells, across and down; the offsets below add it once
        // per preceding row or column.
        int space = 8;
        paint.setStrokeWidth(com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(1));
        TypesettingPhotoConfig config = TypesettingPhotoConfig.calc(idPhoto, width, height);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Rotating once before the loop gives every cell the turned photo; only the local
        // reference changes, and the caller's bitmap is left as it was.
        if (config.getNeedRotate()) {
            bitmap = rotateBitmap(bitmap, 90);
        }
        canvas.drawColor(Color.WHITE);
        RectF rectF = new RectF();
        int w = config.getDrawWidth();
        int h = config.getDrawHeight();
        int startX = config.getStartX();
        int startY = config.getStartY();
        int rows = config.getRows();
        int cols = config.getColumns();
        int i, j, y, x;
        for (i = 0; i < rows; i++) {
            // Each step down adds one cell height plus one gap: with startY 20 and h 300, row 2
            // starts at 20 + 16 + 600 = 636; x below follows the same rule with w.
            y = startY + (space * i) + (h * i);
            for (j = 0; j < cols; j++) {
                x = startX + ((space * j) + (w * j));
                rectF.left = x;
                rectF.top = y;
                rectF.right = x + w;
                rectF.bottom = y + h;

                // The shader is rebuilt for every cell because its endpoints are this cell's top
                // and bottom edges, giving a vertical gradient per cell; the two stops at 0 and 1
                // match a two-color array.
                if(colors.length > 1){
                    float[] pos = {0.f, 1.f};
                    Shader shader = new LinearGradient(rectF.left, rectF.top, rectF.left, rectF.bottom, colors, pos, Shader.TileMode.CLAMP);
                    paint.setShader(shader);
                }else {
                    paint.setColor(colors[0]);
                }
                canvas.drawRect(rectF,paint);
                // A null source rectangle stretches the whole photo into the cell over the fill,
                // so transparent photo pixels show the cell color.
                canvas.drawBitmap(bitmap, null, rectF, null);
            }
        }
        return saveAsJpeg(result);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed text, and decodeByteArray returns
     * null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64Str) {
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 获取旋转过的图片
     */
    public static Bitmap rotateBitmap(Bitmap origin, int rotation) {
        // Rotates about the center first, then shifts so the matrix's total translation becomes
        // exactly (tx, ty), which places the turned image inside a canvas with width and height
        // swapped. For 90 degrees on a 300×400 image the net map is (x, y) to (400 − y, x),
        // filling the 400×300 canvas; any other angle uses the translation (height, width).
        Matrix m = new Matrix();
        m.setRotate(rotation, (float) origin.getWidth() / 2, (float) origin.getHeight() / 2);
        // translate x or y, rotation = 90 or rotation = 180  will go out view area
        float tx, ty;
        if (rotation == 90) {
            tx = origin.getHeight();
            ty = 0;
        } else {
            tx = origin.getHeight();
            ty = origin.getWidth();
        }
        float[] values = new float[9];
        m.getValues(values);
        float x1 = values[Matrix.MTRANS_X];
        float y1 = values[Matrix.MTRANS_Y];
        // MTRANS_X and MTRANS_Y hold the translation left by the centered rotation; subtracting
        // them cancels it before tx and ty are added.
        m.postTranslate(tx - x1, ty - y1);

        //以原始图片的高、宽作为宽、高，创建一个空位图
        Bitmap canvasBitmap = Bitmap.createBitmap(origin.getHeight(), origin.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(canvasBitmap);    //将该位图作为画布
        //将原始图片作为源图像，根据矩阵画到画布上
        canvas.drawBitmap(origin, m, paint);
        return canvasBitmap;
    }

    /**
     * Converts ARGB pixels in row-major order, as getPixels returns them, into bottom-to-top rows
     * of blue, green, red bytes, each row padded to a multiple of four bytes. data must hold w × h
     * entries, and alpha is dropped.
     */
    static private byte[] toBgrBytes(int[] data, int w, int h) {
        int size = data.length;
        System.out.println(data.length);
        // Row stride is 3 bytes per pixel rounded up to a multiple of 4: w = 5 gives 15 rounded to
        // 16, so a 5×2 image needs 32 bytes.
        byte[] ret = new byte[(w * 3 + 3) / 4 * 4 * h];
        int offset = 0;
        // 从最后一行开始逐行写入 B、G、R
        for (int i = size - 1; i >= w - 1; i -= w) {
            // i is the last index of a row and start its first; the outer loop ends once the top
            // row, which ends at index w − 1, has been written.
            int end = i, start = i - w + 1;
            for (int j = start; j <= end; j++) {
                // The low byte of an ARGB int is blue, the next green, the next red; each cast
                // keeps only those eight bits.
                ret[offset] = (byte) data[j];
                ret[offset + 1] = (byte) (data[j] >> 8);
                ret[offset + 2] = (byte) (data[j] >> 16);
                offset += 3;
            }
            // 每行补齐到 4 字节
            offset += (4 - w * 3 % 4) % 4;
        }
        return ret;
    }

    /**
     * Builds the 14-byte file header; its length plus the 40-byte info header make the 54 bytes
     * that saveAsBmpNamed puts before the pixel data.
     */
    private static byte[] bmpFileHeader(int fileSize) {
        byte[] b = {
                0x42, 0x4D, 0, 0, 0, 0, 0, 0, 0, 0, 54, 0, 0, 0
        };
        // Writes fileSize little-endian into bytes 2 to 5: 70 becomes 70, 0, 0, 0, and 70000
        // becomes 112, 17, 1, 0.
        for (int i = 2; i < 6; i++) {
            b[i] = (byte) (fileSize >> ((i - 2) * 8));
        }
        return b;
    }

    /**
     * Returns the 40-byte info header with width written little-endian into bytes 4 to 7 and
     * height into bytes 8 to 11; all other bytes keep their preset values.
     */
    private static byte[] bmpInfoHeader(int width, int height) {
        byte[] b = {
                40, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 24, 0,
                0, 0, 0, 0, 0, 0, 0, 0, -32, 1, 0, 0, 2, 3, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0
        };
        for (int i = 4; i < 8; i++) {
            b[i] = (byte) (width >> ((i - 4) * 8));
        }
        for (int i = 8; i < 12; i++) {
            b[i] = (byte) (height >> ((i - 8) * 8));
        }
        return b;
    }

    /**
     * Fills self's size with the drawable, scaled uniformly so it covers the whole area and
     * cropped around its center, and returns the composite; any exception returns self unchanged.
     */
    public static Bitmap drawOnBackground(Bitmap self) {

        try {
            Bitmap background = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.img_background02);
            float scaleWidth = 1f * self.getWidth() / background.getWidth();
            float scaleHeight = scaleWidth;
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);

            Bitmap background2 = Bitmap.createBitmap(background, 0, 0, background.getWidth(), background.getHeight(), matrix, true);
            // The first scale matches widths; if that leaves the background too short, it is
            // rescaled to match heights and cropped horizontally instead. Example: self 300×400
            // and a 600×600 background give 300×300 first, which is too short, so it is rescaled
            // by 400/600 to 400×400 and cropped from x = 50.
            if (background2.getHeight() >= self.getHeight()) {
                int y = (background2.getHeight() - self.getHeight()) / 2;
                background2 = Bitmap.createBitmap(background2, 0, y, self.getWidth(), self.getHeight(), null, true);
            } else {
                scaleHeight = 1f * self.getHeight() / background.getHeight();
                matrix.reset();
                matrix.setScale(scaleHeight, scaleHeight);
                background2 = Bitmap.createBitmap(background, 0, 0, background.getWidth(), background.getHeight(), matrix, true);

                int x = (background2.getWidth() - self.getWidth()) / 2;
                background2 = Bitmap.createBitmap(background2, x, 0, self.getWidth(), self.getHeight(), null, true);
            }
            Bitmap result = Bitmap.createBitmap(self.getWidth(),
                    self.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // self is drawn first and the background after it, so the background covers self
            // wherever the background is opaque.
            canvas.drawBitmap(self, 0, 0, null);
            canvas.drawBitmap(background2, 0, 0, null);
            canvas.save();
            canvas.restore();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return self;
    }

    /**
     * @param dpi 写入JPEG头的密度值
     */
    public static String saveJpegWithDpi(Bitmap bitmap, long dpi) {
        return saveJpegWithDpiNamed(bitmap, dpi, App.getInstance().getImgPath(), newJpgFileName());
    }

    public static String saveJpegWithDpiInDir(Bitmap bitmap, long dpi, String dirpath) {
        return saveJpegWithDpiNamed(bitmap, dpi, dirpath, newJpgFileName());
    }

    /**
     * Encodes at JPEG quality 100 into memory, overwrites bytes 13 to 17 of the encoded stream
     * with the given density, and writes the result to dirpath/filename. Failures are printed, and
     * the path is still scanned, logged and returned.
     */
    public static String saveJpegWithDpiNamed(Bitmap bitmap, long dpi, String dirpath, String filename) {
        File file = new File(dirpath, filename);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] data = baos.toByteArray();

            // Byte 13 is set to 1, and dpi is stored big-endian in two bytes for each axis: 300
            // gives 1, 44 in bytes 14–15 and again in 16–17; bits above the low 16 are dropped.
            data[13] = 1;
            //dpi 为无符号整型（2字节）
            //x密度
            data[14] = (byte) (dpi >> 8);//高位
            data[15] = (byte) (dpi & 0xFF);//低位
            //y密度
            data[16] = (byte) (dpi >> 8);//高位
            data[17] = (byte) (dpi & 0xFF);//低位

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String filepath = file.getAbsolutePath();
        // 通知图库更新
        MediaUtils.scanFile(App.getInstance(), filepath);
        logMessages("changeDpi(): ", filepath);
        return filepath;
    }

    /**
     * Each generated name is IMG_ plus FileUtils.newFileName() plus the format's extension; the
     * JPEG savers here use the .jpg form.
     */
    public static String newBmpFileName() {
        return "IMG_" + FileUtils.newFileName() + ".bmp";
    }

    public static String newWebpFileName() {
        return "IMG_" + FileUtils.newFileName() + ".webp";
    }

    public static String newPngFileName() {
        return "IMG_" + FileUtils.newFileName() + ".png";
    }

    public static String newJpgFileName() {
        return "IMG_" + FileUtils.newFileName() + ".jpg";
    }

    public static String newJpegFileName() {
        return "IMG_" + FileUtils.newFileName() + ".jpeg";
    }

    //获取bitmap, 需要view已经有宽高
    public static Bitmap captureView(View view) {
        // A view that has not been laid out yet has width or height 0, and Bitmap.createBitmap
        // throws IllegalArgumentException for that.
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Scales lower to exactly needsMergeBitmap's size, each axis separately so its aspect ratio
     * may change, and draws it over needsMergeBitmap on a new ARGB bitmap. A null needsMergeBitmap
     * gives null, and a null lower returns needsMergeBitmap itself.
     */
    public static Bitmap mergeScaled(Bitmap needsMergeBitmap, Bitmap lower) {
        if (needsMergeBitmap == null) {
            return null;
        }
        if (lower == null) {
            return needsMergeBitmap;
        }
        int w = needsMergeBitmap.getWidth();
        int h = needsMergeBitmap.getHeight();
        int w2 = lower.getWidth();
        int h2 = lower.getHeight();

        // Example: a 600×800 base and a 300×200 lower give factors 2 and 4, so lower becomes
        // 600×800 and covers the base exactly.
        float scaleWidth = 1f * w / w2;
        float scaleHeight = 1f * h / h2;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        lower = Bitmap.createBitmap(lower, 0, 0, lower.getWidth(), lower.getHeight(), matrix, true);
        //这里创建的bitmap的宽高需要和底部bitmap一致，否则无法呈现透明底部
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(needsMergeBitmap, 0, 0, null);
        canvas.drawBitmap(lower, 0, 0, null);
        canvas.save();
        canvas.restore();
        return result;
    }

    /**
     * 压缩图片大小
     */
    public static String compressImage(String filepath, String dirpath, Bitmap.CompressFormat format, int w, int h, int quality) {
        // dirpath is used as the output file path itself. Errors are printed, and null is returned
        // for them.
        try {
            Bitmap rotatedBitmap = loadRotatedBitmap(filepath);
            // The EXIF-rotated image is stretched to exactly w × h, so the source's aspect ratio
            // is not kept.
            Bitmap bitmap = Bitmap.createScaledBitmap(rotatedBitmap, w, h, true);
            // FileOutputStream replaces any existing file at that path.
            FileOutputStream fos = new FileOutputStream(dirpath);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Unlike saveBitmap, no media scan is requested here.
        logMessages("compress(): ", dirpath);
        return dirpath;
    }

    /**
     * @param image  图片对象
     * @param colors 背景颜色
     * @param w      宽度
     * @param h      高度
     * @return 返回带图片的背景
     */
    public static Bitmap createBackgroundWithImage(Bitmap image, int[] colors, int w, int h) {
        // Paints a w × h fill of colors[0], or a top-to-bottom gradient when colors has two or
        // more entries, and passes it to mergeScaled as the base so image is stretched to w × h on
        // top. A null image returns the plain fill; colors needs at least one entry.
        Bitmap background = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint();

        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = w;
        rect.bottom = h;

        Canvas canvas = new Canvas(background);
        if(colors.length > 1){
            float[] pos = {0.f, 1.f};
            Shader shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, pos, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }else {
            paint.setColor(colors[0]);
        }
        canvas.drawRect(rect, paint);
        return mergeScaled(background, image);
    }


    /**
     * PNG ignores quality. Exceptions are only printed, and the path is still returned and passed
     * to MediaUtils.scanFile even if nothing was written.
     */
    public static String saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String dirPath, String filename, int quality) {
        // FileOutputStream replaces an existing file of that name; a missing directory makes it
        // throw, and that is only printed.
        File file = new File(dirPath, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(format, quality, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String filepath = file.getAbsolutePath();
        // 通知图库更新
        MediaUtils.scanFile(App.getInstance(), filepath);
        logMessages("saveBitmap(): ", filepath);
        return filepath;
    }

    /**
     * 加载偏转的图片
     */
    public static Bitmap loadRotatedBitmap(String filepath) {
        // If the file can't be decoded, decodeFile gives null, bitmap.getWidth() then throws
        // inside the try, and null is returned. Otherwise the image is turned by the EXIF angle,
        // so a ROTATE_90 photo stored as 4000×3000 comes back as 3000×4000.
        Bitmap bitmap = BitmapFactory.decodeFile(filepath);
        try {
            Matrix matrix = new Matrix();
            float degree = getExifRotation(filepath);
            matrix.postRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }
    }

    /**
     * Joins the parts with no separator and logs them at debug level under TAG; null or empty
     * input logs an empty string.
     */
    private static void logMessages(String... messages) {
        StringBuilder sb = new StringBuilder();
        if (messages != null && messages.length > 0) {
            for (String msg : messages) {
                sb.append(msg);
            }
        }
        Log.d(TAG, sb.toString());
    }

    public static float getExifRotation(String filepath) {
        float result = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the four plain rotation values are mapped; mirrored or transposed orientations,
            // a missing tag and an unreadable file all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:  //正常
                    result = 0.f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90.f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180.f;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270.f;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String saveAsBmp(Bitmap bitmap) {
        return saveAsBmpInDir(bitmap, App.getInstance().getImgPath());
    }

    public static String saveAsBmpInDir(Bitmap bitmap, String dirPath) {
        return saveAsBmpNamed(bitmap, dirPath, newBmpFileName());
    }

    public static String saveAsBmpNamed(Bitmap bitmap, String dirPath, String filename) {
        // Reads all pixels row by row, converts them with toBgrBytes, and lays out the file
        // header, the info header and the pixel bytes in one buffer before writing it. Example: a
        // 2×2 bitmap has 6-byte rows padded to 8, giving 16 pixel bytes and a 70-byte file. As in
        // saveBitmap, errors are printed and the path is still scanned and returned.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        byte[] imageData = toBgrBytes(pixels, width, height);
        byte[] fileHeader = bmpFileHeader(imageData.length + 54);
        byte[] infoHeader = bmpInfoHeader(width, height);
        byte[] imgbuffer = new byte[imageData.length + 54];

        // The file header goes at offset 0, the 40-byte info header at 14, and the pixel data at
        // 54, matching the size passed to bmpFileHeader.
        System.arraycopy(fileHeader, 0, imgbuffer, 0, fileHeader.length);
        System.arraycopy(infoHeader, 0, imgbuffer, 14, infoHeader.length);
        System.arraycopy(imageData, 0, imgbuffer, 54, imageData.length);

        File file = new File(dirPath, filename);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imgbuffer);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String filepath = file.getAbsolutePath();
        // 通知图库更新
        MediaUtils.scanFile(App.getInstance(), filepath);
        logMessages("saveBitmapBmp(): ", filepath);
        return filepath;
    }

    public static String saveAsJpeg(Bitmap bitmap) {
        return saveAsJpegInDir(bitmap, App.getInstance().getImgPath());
    }

    public static String saveAsJpegInDir(Bitmap bitmap, String dirpath) {
        return saveAsJpegNamed(bitmap, dirpath, newJpgFileName());
    }

    public static String saveAsJpegNamed(Bitmap bitmap, String dirpath, String filename) {
        return saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, dirpath, filename, 100);
    }
}
