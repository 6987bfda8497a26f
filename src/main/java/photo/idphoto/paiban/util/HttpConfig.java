/*
 * Sets up the global RxHttp client. It uses a cookie jar persisted to a file in the external cache
 * directory, 120-second connect, read and write timeouts, and debug logging. Responses go to a
 * cache of at most 100000 bytes in mode REQUEST_NETWORK_FAILED_READ_CACHE, and the "time"
 * parameter is excluded from cache keys.
 */
package photo.idphoto.paiban.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpConfig {
    static {
        new OkHttpClient.Builder()
                .build();
    }

    public static void initNetwork(Application application) {
        File cookieFile = new File(application.getExternalCacheDir(), "RxHttpCookie");//可以精确到具体文件

        RxHttp.init(new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))//设置CookieJar，本地持久化Cookie
                //设置连接、读取和写入超时时间
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build());

        RxHttp.setDebug(true,true);//设置debug

        File cacheFile = new File(application.getExternalCacheDir(), "RxHttpCache");
        //缓存文件总量上限100000byte
        RxHttpPlugins.setCache(cacheFile, 100000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
