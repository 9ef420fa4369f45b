// Stand-in for RxHttp's entry point (shrunk name h.f.i.p): GET requests over OkHttp whose JSON body
// is parsed with Gson and delivered on the main thread to an observer bound to a lifecycle scope.
package h.f.i;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rxjava.rxlife.h_2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class p {
    private static final String TAG = "RxHttp";
    private static final Gson GSON = new Gson();
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    private final String url;

    private p(String url) {
        this.url = url;
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Debug logging: log requests and responses; segment splits long bodies into several lines. */
    public static void p(boolean enabled, boolean segment) {
        debug = enabled;
        segmentPrint = segment;
    }

    public static p n(String url) {
        return new p(url);
    }

    public <T> Parsed<T> b(Class<T> type) {
        return new Parsed<>(url, type);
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

    public static final class Parsed<T> {
        private final String url;
        private final Class<T> type;

        Parsed(String url, Class<T> type) {
            this.url = url;
            this.type = type;
        }

        public Bound<T> g(h_2 scope) {
            return new Bound<>(url, type, scope);
        }
    }

    public static final class Bound<T> {
        private final String url;
        private final Class<T> type;
        private final h_2 scope;
        private final Handler main = new Handler(Looper.getMainLooper());

        Bound(String url, Class<T> type, h_2 scope) {
            this.url = url;
            this.type = type;
            this.scope = scope;
        }

        /** Starts the request; the observer hears back on the main thread unless the scope is gone. */
        public void a(e.a.a.g.a<T> observer) {
            Request request;
            try {
                request = new Request.Builder().url(url).get().build();
            } catch (IllegalArgumentException e) {
                deliver(observer, null, e, () -> { });
                return;
            }
            boolean useCache = h.e_2.mode() == h.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE;
            File cacheFile = useCache ? h.e_2.cacheFile(request.url()) : null;
            log("--> GET " + request.url());
            Call call = client().newCall(request);
            Runnable detach = scope == null ? () -> { } : scope.onDispose(call::cancel);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    networkFailed(c, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    String text;
                    try (ResponseBody body = response.body()) {
                        text = body == null ? "" : body.string();
                    } catch (IOException e) {
                        networkFailed(c, e);
                        return;
                    }
                    log("<-- " + response.code() + " " + request.url() + "\n" + text);
                    if (!response.isSuccessful()) {
                        deliver(observer, null, new IOException("HTTP " + response.code() + " " + response.message() + " for " + request.url()), detach);
                        return;
                    }
                    T value;
                    try {
                        value = parse(text);
                    } catch (RuntimeException e) {
                        deliver(observer, null, e, detach);
                        return;
                    }
                    if (cacheFile != null) writeCache(cacheFile, text);
                    deliver(observer, value, null, detach);
                }

                private void networkFailed(Call c, IOException e) {
                    log("<-- failed " + request.url() + ": " + e);
                    if (cacheFile != null && cacheFile.isFile() && !c.isCanceled()) {
                        try {
                            T value = parse(new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8));
                            log("<-- from cache " + cacheFile);
                            deliver(observer, value, null, detach);
                            return;
                        } catch (IOException | RuntimeException ignored) {
                            // an unreadable cache entry counts as no cache
                        }
                    }
                    deliver(observer, null, e, detach);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private T parse(String text) {
            if (type == String.class) return (T) text;
            T value = GSON.fromJson(text, type);
            if (value == null) throw new JsonParseException("empty response body");
            return value;
        }

        private static void writeCache(File file, String text) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            long used = h.e_2.cacheUsed() - (file.isFile() ? file.length() : 0);
            if (used + bytes.length > h.e_2.maxSize()) return;
            try {
                File dir = file.getParentFile();
                if (dir != null) dir.mkdirs();
                Files.write(file.toPath(), bytes);
            } catch (IOException e) {
                log("cache write failed: " + e);
            }
        }

        private void deliver(e.a.a.g.a<T> observer, T value, Throwable error, Runnable detach) {
            main.post(() -> {
                detach.run();
                if (scope != null && scope.isDisposed()) return;
                if (error != null) {
                    observer.onError(error);
                } else {
                    observer.d(value);
                    observer.onComplete();
                }
            });
        }
    }
}
