// Stand-in for RxHttp's entry point (rxhttp.wrapper.param.RxHttp), which no registry serves: GET
// requests over OkHttp whose JSON body is parsed with Gson into an RxJava Observable that runs
// on the io scheduler.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttp {
    private static final String TAG = "RxHttp";
    private static final Gson GSON = new Gson();
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    private final String url;

    private RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Debug logging: log requests and responses; segment splits long bodies into several lines. */
    public static void setDebug(boolean enabled, boolean segment) {
        debug = enabled;
        segmentPrint = segment;
    }

    public static RxHttp get(String url) {
        return new RxHttp(url);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    private static void log(String text) {
        if (!debug) return;
        int step = segmentPrint ? 3000 : Math.max(text.length(), 1);
        for (int i = 0; i < text.length(); i += step) Log.d(TAG, text.substring(i, Math.min(text.length(), i + step)));
    }

    /**
     * The response body parsed as type: one value, then completion, or an error. A failed request
     * answers from the cache when the cache mode says so and an entry exists.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.<T>create(emitter -> {
            Request request = new Request.Builder().url(url).get().build();
            boolean useCache = RxHttpPlugins.mode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
            File cacheFile = useCache ? RxHttpPlugins.cacheFile(request.url()) : null;
            log("--> GET " + request.url());
            Call call = client().newCall(request);
            emitter.setCancellable(call::cancel);
            String text;
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                text = body == null ? "" : body.string();
                log("<-- " + response.code() + " " + request.url() + "\n" + text);
                if (!response.isSuccessful()) {
                    emitter.tryOnError(new IOException("HTTP " + response.code() + " " + response.message() + " for " + request.url()));
                    return;
                }
            } catch (IOException e) {
                log("<-- failed " + request.url() + ": " + e);
                if (cacheFile != null && cacheFile.isFile() && !call.isCanceled()) {
                    try {
                        T value = parse(new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8), type);
                        log("<-- from cache " + cacheFile);
                        emitter.onNext(value);
                        emitter.onComplete();
                        return;
                    } catch (IOException | RuntimeException ignored) {
                        // an unreadable cache entry counts as no cache
                    }
                }
                emitter.tryOnError(e);
                return;
            }
            T value;
            try {
                value = parse(text, type);
            } catch (RuntimeException e) {
                emitter.tryOnError(e);
                return;
            }
            if (cacheFile != null) writeCache(cacheFile, text);
            emitter.onNext(value);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Class<T> type) {
        if (type == String.class) return (T) text;
        T value = GSON.fromJson(text, type);
        if (value == null) throw new JsonParseException("empty response body");
        return value;
    }

    private static void writeCache(File file, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        long used = RxHttpPlugins.cacheUsed() - (file.isFile() ? file.length() : 0);
        if (used + bytes.length > RxHttpPlugins.maxSize()) return;
        try {
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            log("cache write failed: " + e);
        }
    }
}
