// Replacement for RxHttp's CacheMode (RxHttp is not served): the cache modes that RxHttpPlugins.setCache takes.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    ONLY_NETWORK,
    REQUEST_NETWORK_FAILED_READ_CACHE
}
