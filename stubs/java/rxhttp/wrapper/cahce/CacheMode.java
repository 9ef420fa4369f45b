// Stand-in for RxHttp's cache modes (rxhttp.wrapper.cahce.CacheMode), which no registry serves.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** Always ask the network, never use the cache (default). */
    ONLY_NETWORK,
    /** Ask the network; when the request fails, answer from the cached body instead. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
