// Stand-in for RxHttp's persistent cookie store (rxhttp.wrapper.cookie.CookieStore), which no
// registry serves: an OkHttp CookieJar kept in a file, one "url<TAB>cookie" line per cookie.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File file;
    private List<Cookie> cookies;

    public CookieStore(File file) {
        this.file = file;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        List<Cookie> all = load();
        for (Cookie c : received) {
            all.removeIf(old -> old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path()));
            all.add(c);
        }
        prune(all);
        store(all);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> all = load();
        if (prune(all)) store(all);
        List<Cookie> matching = new ArrayList<>();
        for (Cookie c : all) if (c.matches(url)) matching.add(c);
        return matching;
    }

    private static boolean prune(List<Cookie> all) {
        boolean changed = false;
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = all.iterator(); it.hasNext(); ) {
            if (it.next().expiresAt() < now) { it.remove(); changed = true; }
        }
        return changed;
    }

    private List<Cookie> load() {
        if (cookies != null) return cookies;
        cookies = new ArrayList<>();
        if (file == null || !file.isFile()) return cookies;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                int tab = line.indexOf('\t');
                HttpUrl url = tab < 0 ? null : HttpUrl.parse(line.substring(0, tab));
                Cookie c = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
                if (c != null) cookies.add(c);
            }
        } catch (IOException ignored) {
            // an unreadable file starts an empty store
        }
        return cookies;
    }

    private void store(List<Cookie> all) {
        if (file == null) return;
        StringBuilder sb = new StringBuilder();
        for (Cookie c : all) {
            sb.append(c.secure() ? "https://" : "http://").append(c.domain()).append(c.path())
                    .append('\t').append(c).append('\n');
        }
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null) dir.mkdirs();
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // cookies stay in memory when the file cannot be written
        }
    }
}
