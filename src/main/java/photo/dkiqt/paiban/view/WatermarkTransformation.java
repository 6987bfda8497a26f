/*
 * A Glide bitmap transformation that returns bitmaps unchanged for VIP users and otherwise returns
 * the result of BitmapUtils.drawOnBackground. Every instance is equal to every other, has the same
 * hash and writes the same cache key bytes, so Glide treats all of them as one transformation.
 */
package photo.dkiqt.paiban.view;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import photo.dkiqt.paiban.account.UserManager;
import photo.idphoto.paiban.util.BitmapUtils;

import java.security.MessageDigest;

public class WatermarkTransformation extends BitmapTransformation {
    private static final String ID = "photo.dkiqt.paiban.view.WatermarkTransformation";
    /**
     * These fixed bytes are the whole contribution to Glide's disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    public boolean equals(Object o) {
        return o instanceof WatermarkTransformation;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // VIP status is read on each transform, and the pool and target size are not used.
        if (UserManager.getInstance().isVip()) {
            return toTransform;
        }
        return BitmapUtils.drawOnBackground(toTransform);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public int hashCode() {
        // A constant hash, consistent with equals treating every instance as equal.
        return 1740800630;
    }
}
