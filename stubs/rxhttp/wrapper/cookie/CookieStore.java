// Replacement for RxHttp's CookieStore (RxHttp is not served): an OkHttp CookieJar that keeps cookies in memory and
// persists them to one file (one "url<TAB>Set-Cookie" line per cookie), read back when the store is created.
package rxhttp.wrapper.cookie;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File file) {
        this.file = file;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] parts = line.split("\t", 2);
                HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
                Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
                if (cookie != null) cookies.add(cookie);
            }
        } catch (IOException ignored) {
            // no cookie file yet
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.removeIf(c -> c.name().equals(cookie.name()) && c.domain().equals(cookie.domain())
                    && c.path().equals(cookie.path()));
            cookies.add(cookie);
        }
        try (Writer writer = new FileWriter(file)) {
            for (Cookie c : cookies) {
                if (c.persistent()) writer.write((c.secure() ? "https://" : "http://") + c.domain() + c.path() + "\t" + c + "\n");
            }
        } catch (IOException ignored) {
            // the cookies stay in memory
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        cookies.removeIf(c -> c.expiresAt() < now);
        for (Cookie c : cookies) {
            if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
