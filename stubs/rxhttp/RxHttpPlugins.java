// Replacement for RxHttp's RxHttpPlugins (RxHttp is not served): the response cache that RxHttp requests use.
// In REQUEST_NETWORK_FAILED_READ_CACHE mode each successful body is kept in a file named by the request (its URL
// and parameters, less the excluded keys) and served again when the network request fails.
package rxhttp;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Arrays.asList();

    public static void setCache(File directory, long maxSize, CacheMode cacheMode) {
        RxHttpPlugins.cacheDir = directory;
        RxHttpPlugins.maxSize = maxSize;
        RxHttpPlugins.cacheMode = cacheMode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    public static List<String> getExcludeCacheKeys() {
        return excludeCacheKeys;
    }

    /** The cache file of a request key, or null when responses are not cached. */
    public static File getCacheFile(String cacheKey) {
        if (cacheDir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return null;
        cacheDir.mkdirs();
        return new File(cacheDir, ByteString.encodeUtf8(cacheKey).md5().hex());
    }

    public static long getMaxSize() {
        return maxSize;
    }
}
