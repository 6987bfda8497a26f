/*
 * Implements the chat SDK's image-loader interface with Glide, using the application context so
 * loads are not tied to one screen. Circle requests download the image to a file on a new thread
 * and hand the file to the listener. Other requests build request options and either load a GIF
 * straight into the view or load a bitmap into an ImageLoadTarget, which sets the view and calls
 * the listener. Video thumbnails are loaded by frame time.
 */
package photo.dkiqt.paiban.kefu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.m7.imkfsdk.R;
import com.moor.imkf.lib.utils.MoorDensityUtil;
import com.moor.imkf.listener.IMoorImageLoader;
import com.moor.imkf.listener.IMoorImageLoaderListener;
import com.moor.imkf.utils.YKFUtils;

import java.io.File;
import java.util.concurrent.Future;

public class KefuImageLoader implements IMoorImageLoader {

    private final Context context;

    public KefuImageLoader() {
        this.context = YKFUtils.getInstance().getApplication();
    }

    @Override
    public void clear(ImageView view) {
        Glide.with(context).clear(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadImage(final boolean isDirectLoad, boolean isCircle, final String url, final ImageView view, int placeholderResourceId, int errorResourceId, float rectRoundRadius, Drawable placeholderDrawable, Drawable errorDrawable, final IMoorImageLoaderListener listener) {

        // Without an application context no request can be built, so the call returns and no
        // listener callback is made.
        if (context == null) return;

        if (isCircle) {

            // submit().get() blocks until the download ends, so it runs on its own thread rather
            // than the caller's; the view is not used on this path.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Future<File> future = Glide.with(context).asFile().load(url).error(R.drawable.ykfsdk_image_download_fail_icon).submit();

                    try {
                        File file = future.get();
                        if (listener != null) listener.onResourceReady(file);

                    } catch (Exception e) {
                        // A failed download is printed and told to the listener.
                        e.printStackTrace();
                        if (listener != null) listener.onLoadFailed(null);
                    }
                }
            }).start();
        } else {

            // Glide's option methods change this object and return it, so their return values can
            // be ignored, which is why CheckResult is suppressed above.
            BaseRequestOptions requestOptions = new RequestOptions().dontAnimate().fitCenter();
            if (placeholderDrawable != null) {
                requestOptions.placeholder(placeholderDrawable);
            } else {
                requestOptions.placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg);
            }

            if (errorDrawable != null) {
                requestOptions.error(errorDrawable);
            } else {
                requestOptions.error(R.drawable.ykfsdk_image_download_fail_icon);
            }

            // The radius is in dp and is converted to pixels for RoundedCorners; zero or a
            // negative radius leaves the corners square.
            if (rectRoundRadius > 0.0F) {
                requestOptions.apply(RequestOptions.bitmapTransform(new RoundedCorners(MoorDensityUtil.dp2px(rectRoundRadius))));
            }

            // Direct loads cache only the original source data and go straight into the view, so
            // the listener gets no callbacks on this path.
            if (isDirectLoad) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                Glide.with(context).asGif().load(url).apply(requestOptions).into(view);
            } else {
                requestOptions.dontAnimate();

                if (placeholderResourceId != 0 && errorResourceId != 0) {
                    // When both ids are non-zero they are passed to override as the target width
                    // and height.
                    requestOptions.override(placeholderResourceId, errorResourceId);
                }

                Glide.with(context).asBitmap().load(url).apply(requestOptions).into(new ImageLoadTarget(view, listener));
            }

        }
    }

    @Override
    public void loadVideoImage(String url, ImageView view, int placeholderResourceId, int errorResourceId, int frameTime, float rectRoundRadius, IMoorImageLoaderListener listener) {

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ykfsdk_kf_pic_thumb_bg).error(R.drawable.ykfsdk_image_download_fail_icon).fitCenter();

        // frameTime goes to Glide's frame, which picks the video frame at that time in
        // microseconds.
        Glide.with(context).load(url).frame(frameTime).apply(requestOptions).into(view);
    }
}
