// Stand-in for RxHttp's global settings (rxhttp.RxHttpPlugins), which no registry serves: response
// cache directory, size, mode and the query parameters left out of the cache key.
package rxhttp;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.HttpUrl;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode mode = CacheMode.ONLY_NETWORK;
    private static final Set<String> excludedKeys = Collections.synchronizedSet(new LinkedHashSet<>());

    private RxHttpPlugins() {
    }

    public static void setCache(File dir, long maxBytes, CacheMode cacheMode) {
        cacheDir = dir;
        maxSize = maxBytes;
        mode = cacheMode == null ? CacheMode.ONLY_NETWORK : cacheMode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludedKeys.clear();
        if (keys != null) Collections.addAll(excludedKeys, keys);
    }

    public static CacheMode mode() {
        return mode;
    }

    public static long maxSize() {
        return maxSize;
    }

    /** The cache file for a URL, or null when no cache directory is set. */
    public static File cacheFile(HttpUrl url) {
        if (cacheDir == null || url == null) return null;
        HttpUrl.Builder builder = url.newBuilder();
        synchronized (excludedKeys) {
            for (String key : excludedKeys) builder.removeAllQueryParameters(key);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(builder.build().toString().getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            return null;
        }
    }

    /** Total size of the files in the cache directory. */
    public static long cacheUsed() {
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        long total = 0;
        if (files != null) for (File f : files) total += f.length();
        return total;
    }
}
