// Stand-in for RxHttp's cache modes enum (shrunk name h.f.b.b).
package h.f.b;

public enum b {
    /** Always ask the network, never use the cache (default). */
    ONLY_NETWORK,
    /** Ask the network; when the request fails, answer from the cached body instead. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
