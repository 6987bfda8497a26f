// Replacement for RxHttp's generated RxHttp class (RxHttp is not served): a request of one method and URL with its
// parameters and headers, run on OkHttp by asParser/asClass/asString/asDownload as an RxJava 3 Observable that works
// on the io scheduler. Relative URLs ("api/x", "/api/x") resolve against the system property paiban.api.base (the
// app backend's base URL); absolute URLs go as they are. Responses go through the RxHttpPlugins cache.
package rxhttp.wrapper.param;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

public abstract class RxHttp<R extends RxHttp<R>> {
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    private final String url;
    protected final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    protected RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * segmentPrint is ignored here, unlike RxHttp, where it splits long log output into segments.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpJsonParam postJson(String url) {
        return new RxHttpJsonParam(url);
    }

    @SuppressWarnings("unchecked")
    public R add(String key, Object value) {
        params.add(new AbstractMap.SimpleEntry<>(key, value));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addAll(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) add(entry.getKey(), entry.getValue());
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addHeader(String key, String value) {
        headers.add(key, value);
        return (R) this;
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                return parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new SimpleParser<>(type));
    }

    public Observable<String> asString() {
        return asClass(String.class);
    }

    /** Writes the response body to destPath and emits destPath. */
    public Observable<String> asDownload(String destPath) {
        return asParser(response -> {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.request().url());
            try (BufferedSink sink = Okio.buffer(Okio.sink(new File(destPath)))) {
                sink.writeAll(response.body().source());
            }
            return destPath;
        });
    }

    /** The request for the resolved URL, with the parameters in the query or the body. */
    protected abstract Request.Builder newRequest(HttpUrl url);

    private Response execute() throws IOException {
        String base = System.getProperty("paiban.api.base", "");
        String full = url.startsWith("http://") || url.startsWith("https://") ? url
                : base.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        Request request = newRequest(HttpUrl.get(full)).headers(headers.build()).build();
        StringBuilder cacheKey = new StringBuilder(request.method() + " " + full);
        for (Map.Entry<String, Object> param : params) {
            if (!RxHttpPlugins.getExcludeCacheKeys().contains(param.getKey())) cacheKey.append(' ').append(param);
        }
        File cache = RxHttpPlugins.getCacheFile(cacheKey.toString());
        Response response;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            if (cache == null || !cache.exists()) throw e;
            if (debug) Log.d("RxHttp", request + " failed, cached answer: " + e);
            return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("cache")
                    .body(ResponseBody.create(Okio.buffer(Okio.source(cache)).readByteArray(), null)).build();
        }
        if (debug) Log.d("RxHttp", request + " -> " + response.code());
        if (cache == null || !response.isSuccessful()) return response;
        byte[] bytes = response.body().bytes();
        // Here a body larger than getMaxSize is simply not written, and cache files are never
        // evicted. RxHttp's own cache uses maxSize as the limit for the whole cache directory and
        // drops old entries to stay under it.
        if (bytes.length <= RxHttpPlugins.getMaxSize()) {
            try (BufferedSink sink = Okio.buffer(Okio.sink(cache))) {
                sink.write(bytes);
            }
        }
        return response.newBuilder().body(ResponseBody.create(bytes, response.body().contentType())).build();
    }
}
