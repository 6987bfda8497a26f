/*
 * Sends a local image to a remote image-processing REST API and reports the parsed reply through
 * ApiCallback. Each public operation first calls withAccessToken, which returns a token cached in
 * preferences or fetches and stores a new one. The operation then hands its endpoint, size limits
 * and extra fields to postImage. postImage runs compressImage and encoding on an io thread, then
 * sends the request with the token and maps the reply to success or an error message. A failed
 * reply that carries an error message clears the stored token, and each postImage call first
 * clears the shared disposables.
 */
package photo.dkiqt.paiban.baiduapi;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Size;

import com.doris.media.picker.utils.MediaUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import photo.dkiqt.paiban.App;
import photo.dkiqt.paiban.baidu.entity.BaiduApiCode;
import photo.dkiqt.paiban.baidu.entity.BaiduApiModel;
import photo.idphoto.paiban.util.BitmapUtils;
import photo.idphoto.paiban.util.FileUtils;
import photo.idphoto.paiban.util.PreferenceUtil;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class BaiduImageApi {

    /**
     * Held weakly so the preferences wrapper can be collected; getTokenStore rebuilds it on
     * demand, so read it only through getTokenStore and not through this field.
     */
    private static WeakReference<PreferenceUtil> tokenStore = new WeakReference<PreferenceUtil>(null);

    /**
     * Returns the live wrapper, or creates one over the preference file and remembers it; this
     * needs the App instance to exist.
     */
    private static PreferenceUtil getTokenStore() {
        PreferenceUtil util = tokenStore.get();
        if (util == null) {
            util = new PreferenceUtil(App.getInstance(), "BaiduAiToken");
            tokenStore = new WeakReference<PreferenceUtil>(util);
        }
        return util;
    }

    /**
     * Returns the stored token only while more than 10 seconds of its life remain, else an empty
     * string, which withAccessToken takes as a signal to fetch a new one.
     */
    private static String getCachedToken() {
        PreferenceUtil util = getTokenStore();

        // 判断是否在有效期
        long expirationTime = util.getLong("expiration_time", System.currentTimeMillis());
        // A missing expiry defaults to now, giving a difference near 0, so nothing is returned.
        // Example: an expiry 5,000 ms away fails the 10,000 ms margin and returns empty; one
        // 60,000 ms away returns the stored token.
        if (expirationTime - System.currentTimeMillis() > 10000L) {
            // 在有效期内
            return util.getString("access_token", "");
        }

        return "";
    }

    /** The fixed host, or the base that the setting paiban.baidu.base names (a local replacement server). */
    private static String host(String url) {
        // Only that exact prefix is replaced; with the property unset the URL comes back
        // unchanged.
        return url.replace("https://aip.baidubce.com", System.getProperty("paiban.baidu.base", "https://aip.baidubce.com"));
    }

    /**
     * Zeroing the expiry makes getCachedToken fail its margin check, so the next withAccessToken
     * call fetches a new token.
     */
    private static void clearToken() {
        PreferenceUtil util = getTokenStore();

        util.putLong("expiration_time", 0L);
        util.putString("access_token", "");
    }

    /**
     * With a valid cached token it calls back at once on the caller's thread; otherwise it
     * requests a token and calls back on the main thread.
     */
    private static void withAccessToken(ApiCallback<String> callback) {
        String token = getCachedToken();
        if (!TextUtils.isEmpty(token)) {
            callback.onSuccess(token);
            return;
        }

        // Uses the client-credentials grant; the key and secret travel as query parameters.
        RxHttp.get(host("https://aip.baidubce.com/oauth/2.0/token"))
                .add("grant_type", "client_credentials")
                .add("client_id", "YOUR_API_KEY")
                .add("client_secret", "YOUR_SECRET_KEY")
                .asString()
                // 异步请求，固定写法
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String body) {
                        try {
                            JSONObject json = new JSONObject(body);

                            // expires_in is in seconds, so it is multiplied by 1000 to match
                            // currentTimeMillis. Example: 2,592,000 s stores now + 2,592,000,000
                            // ms.
                            long expiresIn = json.getLong("expires_in");
                            String accessToken = json.getString("access_token");

                            PreferenceUtil util = getTokenStore();
                            util.putLong("expiration_time", System.currentTimeMillis() + expiresIn * 1000L);
                            util.putString("access_token", accessToken);
                            callback.onSuccess(accessToken);

                        } catch (Exception e) {
                            // A body lacking either field throws before anything is stored, so the
                            // old token values stay as they were and a fixed failure message is
                            // passed on.
                            e.printStackTrace();
                            callback.onError("accessToken is null");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and HTTP failures land here; the throwable is only printed and
                        // the caller gets a fixed message.
                        e.printStackTrace();

                        callback.onError("request accessToken error");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shared by every postImage call and cleared at the start of each one, so a new call cancels
     * an earlier call's compress-and-encode stage if it is still running.
     */
    private final static CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 人像分割/人体抠图
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void segmentHuman(final String path, final ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                Map<String, Object> params = new HashMap<>();
                params.put("type", "foreground");

                // Limits for this endpoint: shortest side at least 50, longest at most 4096,
                // estimated encoded size at most 4 MiB (4,194,304 bytes).
                postImage("https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg", accessToken, path, 50, 4096, 4 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                // The detail in the token error is dropped; callers always see this fixed text.
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像风格转换
     *
     * @param path         图片路径
     * @param mode         风格类型
     * @param callback     结果回调
     */
    public static void styleTransfer(String path, String mode, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                Map<String, Object> params = new HashMap<>();
                params.put("option", mode);

                // mode is passed through unchecked as the option field; limits are 10 to 5000 px
                // and 10 MiB encoded.
                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/style_trans", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }


    /**
     * 图像清晰度增强
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void enhanceDefinition(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();
                // The map stays empty, so postImage sends only the token and the image.
                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/image_definition_enhance", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像质量增强
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void enhanceQuality(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();

                // Tighter limits than most endpoints here: longest side 2000 and 4 MiB encoded.
                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/image_quality_enhance", accessToken, path, 10, 2000, 4 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 色彩增强
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void colorEnhance(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();

                // Same 10 to 5000 px and 10 MiB limits as most endpoints in this class.
                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/color_enhance", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像去噪
     *
     * @param path         图片路径
     * @param option       去噪选项
     * @param callback     结果回调
     */
    public static void denoise(String path, final int option, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                Map<String, Object> params = new HashMap<>();
                // The int is boxed into the params map and sent as the option field.
                params.put("option", option);

                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/denoise", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像拉伸恢复
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void stretchRestore(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();

                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/stretch_restore", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                // As in every public method, token errors collapse to one fixed message.
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像上色
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void colorize(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();

                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/colourize", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像去雾
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void dehaze(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();

                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/dehaze", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像动漫化
     *
     * @param path         图片路径
     * @param callback     结果回调
     */
    public static void selfieAnime(String path, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                HashMap<String, Object> params = new HashMap<>();

                // Same limits as most endpoints here; no extra fields.
                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/selfie_anime", accessToken, path, 10, 5000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * 图像修复
     *
     * @param path         图片路径
     * @param rectangle    待修复区域
     * @param callback     结果回调
     */
    public static void inpaint(String path, final List<Object> rectangle, ApiCallback<BaiduApiModel> callback) {
        withAccessToken(new ApiCallback<String>() {
            @Override
            public void onSuccess(String accessToken) {
                // rectangle must be a list of maps whose values are Numbers. postImage overwrites
                // those values in place, so afterwards the caller's maps hold scaled integers.
                Map<String, Object> params = new HashMap<>();
                // postImage scales the list to the uploaded image. Inpainting is the one endpoint
                // that postImage sends through the separate request path.
                params.put("rectangle", rectangle);

                // Limits are 10 to 2000 px and 10 MiB encoded; this URL must equal the constant in
                // postImage exactly for the JSON request path to be used.
                postImage("https://aip.baidubce.com/rest/2.0/image-process/v1/inpainting", accessToken, path, 10, 2000, 10 * 1024 * 1024, params, callback);
            }

            @Override
            public void onError(String error) {
                callback.onError("request AccessToken error");
            }
        });
    }

    /**
     * Returns the original path if nothing changed, else a new JPEG in the app cache dir that
     * meets the limits as far as the passes allow. Temp files it made along the way are deleted;
     * the input file never is.
     */
    private static String compressImage(String path, long minWidthHeight, long maxWidthHeight, long maxBase64Size) {
        String resultPath = path;
        // Any exception before the try reaches postImage's Observable, whose error handler reports
        // it.
        Bitmap bitmap = BitmapUtils.loadRotatedBitmap(path);

        // 缩放图片
        if (bitmap.getWidth() < minWidthHeight || bitmap.getHeight() < minWidthHeight) {
            // 最短边大于等于min
            float scale = minWidthHeight * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Upscale so the shorter side equals the minimum. Example: 30x100 with minimum 50
            // gives scale 1.667, about 50x166.
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            resultPath = BitmapUtils.saveAsJpegInDir(scaled, App.getInstance().getCacheTempPath());
            bitmap = scaled;
        }
        if (bitmap.getWidth() > maxWidthHeight || bitmap.getHeight() > maxWidthHeight) {
            // 最长边小于等于max
            float scale = maxWidthHeight * 1.0f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Downscale so the longer side equals the maximum; this can shrink an image that was
            // just upscaled. Example: 6000x4000 with maximum 5000 gives scale 0.833, about
            // 5000x3333.
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Delete the upscale's temp file, never the caller's original.
            if (!resultPath.equals(path)) {
                FileUtils.deleteFile(resultPath);
            }
            resultPath = BitmapUtils.saveAsJpegInDir(scaled, App.getInstance().getCacheTempPath());
            bitmap = scaled;
        }
        // base64 编码后大小约为原文件的 4/3
        // Example check: a 3,000,000-byte file estimates 3,000,000 / 3 * 4 = 4,000,000. That is
        // under a 4,194,304 limit, so no further compression runs.
        long fileLength = FileUtils.getFileSize(resultPath);
        // The size estimate uses integer division: 10 bytes gives 10 / 3 * 4 = 12.
        int qualityPasses=0;

        try {
            // ======压缩图片质量======
            // 以质量 80 重新压缩，最多 5 次
            while (fileLength / 3 * 4 > maxBase64Size && qualityPasses < 5) {
                // Each pass drops the previous temp file and writes a new one, again sparing the
                // original.
                if (!resultPath.equals(path)) {
                    FileUtils.deleteFile(resultPath);
                }
                resultPath = App.getInstance().getCacheTempPath() + "/" + BitmapUtils.newJpgFileName();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 80 is applied to the bitmap decoded from the last pass, so each pass
                // re-encodes an image that is already compressed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                byte[] bytes = baos.toByteArray();//字节数组输出流转图片的字节数组
                FileOutputStream fos = new FileOutputStream(resultPath);
                fos.write(bytes);
                fos.flush();
                fos.close();
                fileLength = FileUtils.getFileSize(resultPath);
                // Reload from the written file so the next pass and the scale loop start from what
                // was actually saved.
                bitmap = BitmapUtils.loadRotatedBitmap(resultPath);
                qualityPasses++;
                System.out.println("compress quality: "+qualityPasses+", fileLength: "+fileLength);
            }

            // ======压缩图片大小 bitmap======
            // 每次缩放为原来的 0.9 倍，最多 5 次
            int scalePasses=0;
            // Runs only if the quality passes were not enough. Each pass scales width and height
            // to 0.9, about 81% of the pixels; five passes reach about 0.59 of the side length.
            while (fileLength / 3 * 4 > maxBase64Size && scalePasses < 5) {
                if (!resultPath.equals(path)) {
                    FileUtils.deleteFile(resultPath);
                }

                Matrix matrix = new Matrix();
                matrix.postScale(0.9f, 0.9f);
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // saveAsJpegInDir chooses its own file name, which becomes the new result.
                String scaledPath = BitmapUtils.saveAsJpegInDir(scaled, App.getInstance().getCacheTempPath());
                fileLength = FileUtils.getFileSize(scaledPath);

                bitmap = BitmapUtils.loadRotatedBitmap(scaledPath);
                resultPath = scaledPath;
                scalePasses++;
                System.out.println("compress size: "+scalePasses+", fileLength: "+fileLength);
            }

        }catch (Exception e){
            // An I/O failure stops compression and the current resultPath is returned; if both
            // loops run out of passes, the last file is returned even if its estimate is still
            // over the limit.
            e.printStackTrace();
        }
        return resultPath;
    }

    /**
     * Does nothing when callback is null. Otherwise it compresses and encodes on an io thread,
     * then on the main thread picks the request form and maps the reply. paramsMap entries are
     * sent alongside the image and the token.
     */
    private static void postImage(String baiduUrl, String accessToken, String path, long minWidthHeight, long maxWidthHeight, long maxBase64Size,
                                  Map<String, Object> paramsMap, ApiCallback<BaiduApiModel> callback) {
        if (callback == null) {
            return;
        }
        // 1，取消所有请求
        disposables.clear();
        // 2，rxjava压缩-上传
        Disposable disposable = Observable.<String>create(emitter-> {
            final String compressedPath = compressImage(path, minWidthHeight, maxWidthHeight, maxBase64Size);
            // 修复区域以原图像素给出，按上传图片的缩放比例换算
            if (paramsMap.get("rectangle") != null) {
                Size uploaded = MediaUtils.getImageSize(compressedPath), original = MediaUtils.getImageSize(path);
                // Only the longer sides are compared, since compressImage scales uniformly.
                // Example: an original of 4000x3000 uploaded at 2000x1500 gives 0.5, so a value of
                // 800 becomes 400; fractions are cut off by the int cast.
                float scale = (float) Math.max(uploaded.getWidth(), uploaded.getHeight()) / Math.max(original.getWidth(), original.getHeight());
                for (Object area : (List<?>) paramsMap.get("rectangle")) {
                    // Each list element must be a Map of Number values, or the cast throws and the
                    // error handler below reports it.
                    for (Map.Entry<String, Object> e : ((Map<String, Object>) area).entrySet()) {
                        e.setValue((int) (((Number) e.getValue()).floatValue() * scale));
                    }
                }
            }

            byte[] bytes = FileUtils.readBytes(compressedPath);
            // An empty or unreadable file emits an empty string instead of failing, and the
            // subscriber turns that into the image error message.
            if (bytes == null || bytes.length == 0) {
                emitter.onNext("");
            } else {
                String imgStr = Base64Util.encode(bytes);
                // 3，上传网络
                emitter.onNext(imgStr);
            }
            emitter.onComplete();

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                // 上传网络
                .subscribe((imgStr) -> {
                    if (TextUtils.isEmpty(imgStr)) {
                        callback.onError("请检查图片是否有误");
                        return;
                    }

                    // Built once per upload and shared by both request forms below.
                    DisposableObserver<BaiduApiModel> observer = new DisposableObserver<BaiduApiModel>() {
                        @Override
                        public void onNext(BaiduApiModel reply) {
                            // A reply counts as a success when any of foreground, image or result
                            // is non-empty, whichever one the endpoint fills.
                            if (TextUtils.isEmpty(reply.foreground)
                                    && TextUtils.isEmpty(reply.image) && TextUtils.isEmpty(reply.result)) {
                                // 返回错误

                                if (TextUtils.isEmpty(reply.error_msg)) {
                                    callback.onError("未知错误！");

                                } else {
                                    // Any reply that carries an error message drops the cached
                                    // token, so the next call fetches a fresh one.
                                    clearToken();
                                    // When errorMsg yields nothing, the raw code and message are
                                    // shown instead. Example: error_code 100 with error_msg "bad"
                                    // gives "100: bad".
                                    String msg = BaiduApiCode.errorMsg(reply.error_msg);
                                    if (TextUtils.isEmpty(msg)){
                                        msg = reply.error_code+": "+reply.error_msg;
                                    }
                                    // A log_id of 0 is treated as absent.
                                    if (reply.log_id !=0) {
                                        msg += "\nlog_id: " + reply.log_id;
                                    }
                                    callback.onError(msg);
                                }
                            } else {
                                callback.onSuccess(reply);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network and parse failures pass the throwable's message, which can
                            // be null.
                            callback.onError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                        }
                    };

                    // Compared against the URL before host() rewrites it, since the rewrite
                    // happens only when the request is built.
                    if ("https://aip.baidubce.com/rest/2.0/image-process/v1/inpainting".equals(baiduUrl)) {
                        // Inpainting sends a JSON body with the token in the query string, so the
                        // rectangle list goes as a nested JSON array.
                        RxHttpJsonParam postParam = RxHttp.postJson(host(baiduUrl) + "?access_token=" + accessToken);
                        postParam.add("image", imgStr);
                        for (String key : paramsMap.keySet()) {
                            postParam.add(key, paramsMap.get(key));
                        }
                        postParam.asClass(BaiduApiModel.class)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);

                    } else {
                        // Every other endpoint sends a form body with the token as a field.
                        RxHttpFormParam postFormParam = RxHttp.postForm(host(baiduUrl));
                        postFormParam.add("access_token", accessToken);
                        postFormParam.add("image", imgStr);
                        for (String key : paramsMap.keySet()) {
                            postFormParam.add(key, paramsMap.get(key));
                        }
                        postFormParam.asClass(BaiduApiModel.class)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(observer);
                    }

                }, e -> callback.onError("请检查图片是否有误"));

        // A disposed composite would dispose the new subscription right away, so adding is skipped
        // in that case.
        if (!disposables.isDisposed()) {
            disposables.add(disposable);
        }
    }

}
