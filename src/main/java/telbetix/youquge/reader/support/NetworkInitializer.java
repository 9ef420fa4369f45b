package telbetix.youquge.reader.support;

import android.app.Application;

import h.f.b.b;
import h.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class NetworkInitializer {
    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        // The cookies are kept in a file under the external cache directory.
        File cookieStoreFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // The connect, read and write timeouts are 10 seconds each.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new h.f.e.a(cookieStoreFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        p.m(builder.build());

        p.p(true, true);

        // 设置缓存路径、大小及缓存模式
        h.e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, b.REQUEST_NETWORK_FAILED_READ_CACHE);

        h.e_2.j("time");
    }
}
