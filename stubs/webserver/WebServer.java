// Stand-in for the app's web sites (verse-of-the-day API, site-update JSON on the mirror, articles and updates hosts): serves data/<host>/<path> over http (80) and https (443) and computes the verse of the day.
package webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebServer {
    // Host and paths of the verse API; they agree with verse_of_the_day_api_url and verse_of_the_day_url.
    private static final String VERSE_HOST = "versiculo.example";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static WebServer running;

    // Read on every request, so a test may point a running server at another folder.
    public volatile Path dataRoot;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "webserver");
        thread.setDaemon(true);
        return thread;
    });

    private WebServer(Path dataRoot) throws Exception {
        this.dataRoot = dataRoot;
        Path keyStoreFile = baseDir().resolve("target/webserver.jks");
        KeyStore keyStore = KeyStore.getInstance(keyStoreFile.toFile(), PASSWORD);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (IOException e) {
            http.stop(0);
            throw e;
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http.createContext("/", this::handle);
        https.createContext("/", this::handle);
        http.setExecutor(executor);
        https.setExecutor(executor);
        http.start();
        https.start();
    }

    public static WebServer start() {
        return start(baseDir().resolve("stubs/webserver/data"));
    }

    // Starts the server once per JVM; a later call reuses it with the data root given.
    public static synchronized WebServer start(Path dataRoot) {
        if (running != null) {
            running.dataRoot = dataRoot;
            return running;
        }
        try {
            running = new WebServer(dataRoot);
        } catch (Exception e) {
            throw new IllegalStateException("Web server stand-in cannot start on 127.0.0.1:80/443"
                    + " (port busy, not root, or no target/webserver.jks from stubs/webserver/make-keystore.sh)", e);
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.https.stop(0);
            running.executor.shutdown();
            running = null;
        }
    }

    static Path baseDir() {
        return Paths.get(System.getProperty("basedir", System.getProperty("user.dir")));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host"))
                    .replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            byte[] body = null;
            Path root = dataRoot.normalize();
            Path site = root.resolve(host).normalize();
            Path file = site.resolve(path.substring(1)).normalize();
            // A file in the data folder wins over the computed verse answers (a test's malformed answer).
            if (root.equals(site.getParent()) && file.startsWith(site) && Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            } else if (host.equals(VERSE_HOST) && path.equals("/api/votd.json")) {
                body = verseObject();
            } else if (host.equals(VERSE_HOST) && path.equals("/votd.php")) {
                body = verseArray(query);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // The primary form names no date: it answers yesterday, today and tomorrow, keyed yyyy-MM-dd.
    private byte[] verseObject() throws IOException {
        List<String[]> verses = verses();
        if (verses == null) return null;
        StringBuilder json = new StringBuilder("{");
        LocalDate today = LocalDate.now();
        for (int day = -1; day <= 1; day++) {
            LocalDate date = today.plusDays(day);
            json.append(day == -1 ? "" : ",").append(quote(date.toString())).append(':').append(entry(verses, date));
        }
        return json.append('}').toString().getBytes(StandardCharsets.UTF_8);
    }

    // The fallback form asks ?date=yyyy-MM-dd and answers that day's bare array.
    private byte[] verseArray(String query) throws IOException {
        List<String[]> verses = verses();
        if (verses == null || query == null || !query.matches("date=\\d{4}-\\d{2}-\\d{2}")) return null;
        return entry(verses, LocalDate.parse(query.substring(5))).getBytes(StandardCharsets.UTF_8);
    }

    // [date, verse HTML whose last line is the reference, reference, article link or null].
    private static String entry(List<String[]> verses, LocalDate date) {
        String[] verse = verses.get((int) Math.floorMod(date.toEpochDay(), (long) verses.size()));
        String link = verse.length > 2 && !verse[2].isEmpty() ? quote(verse[2]) : "null";
        return "[" + quote(date.toString()) + "," + quote(verse[1] + "<br>" + verse[0]) + ","
                + quote(verse[0]) + "," + link + "]";
    }

    // Lines "reference|text|article link" of data/verses.txt; '#' starts a comment line.
    private List<String[]> verses() throws IOException {
        Path file = dataRoot.resolve("verses.txt");
        if (!Files.isRegularFile(file)) return null;
        List<String[]> verses = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) verses.add(line.split("\\|"));
        }
        return verses.isEmpty() ? null : verses;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
