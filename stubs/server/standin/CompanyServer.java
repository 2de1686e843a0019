// Stand-in for the company's server, which cannot be had here. It serves the app's own URLs on this
// machine: https://panel.service.example/... on 127.0.0.1:443 and wss://ws.service.example/ws/mobile/<token>
// on 127.0.0.2:443 (MobileSockets), with the sample users of stubs/server/users.json. The JVM that runs
// the app resolves those names through stubs/server/hosts and trusts the keystore made at build time.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.java_websocket.WebSocket;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CompanyServer {

    public static final String DATA = "stubs/server/users.json";
    public static final int PORT = 443;

    private static CompanyServer running;

    // A logged-in device: its push token (the socket path), the login token the server gave it.
    public static class Session {
        public final String userId, deviceToken, loginToken;
        public final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

        Session(String userId, String deviceToken, String loginToken) {
            this.userId = userId;
            this.deviceToken = deviceToken;
            this.loginToken = loginToken;
        }
    }

    // One call registration sent by the app: its text fields and the recording, if any.
    public static class Upload {
        public final String userId;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;

        Upload(String userId) {
            this.userId = userId;
        }
    }

    final JsonObject data;
    private final HttpsServer https;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    public final MobileSockets sockets;
    public final CallRequests calls = new CallRequests(this);

    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final List<Upload> uploads = new CopyOnWriteArrayList<>();
    public final Map<String, Boolean> recording = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();

    private CompanyServer(String dataFile) throws Exception {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        SSLContext ssl = sslContext();
        // on the addresses the hosts file gives the app's host names
        https = HttpsServer.create(new InetSocketAddress("panel.service.example", PORT), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(executor);
        https.createContext("/", this::handle);
        sockets = new MobileSockets(this, new InetSocketAddress("ws.service.example", PORT), ssl);
    }

    // Starts the stand-in (once; a second call gives the running one).
    public static synchronized CompanyServer start() throws Exception {
        // the port of a stand-in stopped just before may take a moment to be free again
        for (int attempt = 1; running == null; attempt++) {
            try {
                CompanyServer server = new CompanyServer(DATA);
                server.https.start();
                try {
                    server.sockets.startAndWait();
                } catch (Exception e) {
                    server.https.stop(0);
                    server.executor.shutdownNow();
                    throw e;
                }
                running = server;
            } catch (BindException e) {
                if (attempt == 50) throw e;
                Thread.sleep(100);
            }
        }
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.https.stop(0);
            running.executor.shutdownNow();
            try {
                running.sockets.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Company server stand-in on https://panel.service.example and wss://ws.service.example (Ctrl-C stops it)");
        Runtime.getRuntime().addShutdownHook(new Thread(CompanyServer::stop));
        Thread.currentThread().join();
    }

    // One keystore (made by keytool at build time) holds the key and is the app's trust store.
    private static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        int code = 200;
        try {
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            switch (exchange.getRequestURI().getPath()) {
                case "/Users/applogin":
                    reply = login(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    break;
                case "/Users/applogout":
                    reply = logout(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                    break;
                case "/phone-calls/recording-status/":
                    reply = recordingStatus(multipart(type, body));
                    break;
                case "/phone-calls/upload/":
                    reply = upload(multipart(type, body));
                    break;
                default:
                    code = 404;
                    reply = refusal("Not found");
            }
        } catch (Exception e) {
            code = 400;
            reply = refusal("Bad request: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 0);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 1);
        return reply;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public JsonObject user(String emailOrId) {
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (text(user, "email").equalsIgnoreCase(emailOrId) || text(user, "id").equals(emailOrId)) return user;
        }
        return null;
    }

    // POST /Users/applogin {email, password, token}: the user, its settings and a login token for the device.
    JsonObject login(JsonObject request) {
        String email = text(request, "email").trim();
        String password = text(request, "password");
        String deviceToken = text(request, "token");
        if (email.isEmpty() || password.isEmpty()) return refusal("Enter your e-mail and password.");
        JsonObject user = user(email);
        if (user == null || !text(user, "password").equals(password)) return refusal("Wrong e-mail or password.");
        if (deviceToken.isEmpty()) return refusal("This device has no push token.");

        Session session = new Session(text(user, "id"), deviceToken, UUID.randomUUID().toString().replace("-", ""));
        Session old = sessions.put(deviceToken, session);
        if (old != null) old.sockets.forEach(WebSocket::close);

        JsonObject company = data.getAsJsonObject("companies").getAsJsonObject(text(user, "company"));
        JsonObject reply = ok();
        JsonObject userInfo = new JsonObject();
        for (String key : new String[]{"id", "email", "first_name", "last_name"}) userInfo.add(key, user.get(key));
        userInfo.add("company_id", user.get("company"));
        userInfo.add("company_name", company.get("name"));
        reply.add("user", userInfo);
        reply.add("userdata", settings(user, "tags"));
        reply.add("companydata", settings(company, "license_config"));
        reply.addProperty("login_token", session.loginToken);
        return reply;
    }

    // The settings part of the login reply (and of a SETTINGS_UPDATE message): config, work_hours and one more key.
    public JsonObject settings(JsonObject owner, String extra) {
        JsonObject settings = new JsonObject();
        settings.add("config", owner.get("config"));
        settings.add("work_hours", owner.get("work_hours"));
        settings.add(extra, owner.get(extra));
        return settings;
    }

    // POST /Users/applogout {id}: ends every session of that user and closes its sockets.
    JsonObject logout(JsonObject request) {
        String userId = text(request, "id");
        for (Session session : new ArrayList<>(sessions.values())) {
            if (session.userId.equals(userId)) endSession(session);
        }
        return ok();
    }

    public void endSession(Session session) {
        sessions.remove(session.deviceToken, session);
        session.sockets.forEach(WebSocket::close);
    }

    // The session of a device token or of a login token.
    public Session session(String token) {
        Session session = sessions.get(token);
        if (session != null) return session;
        for (Session s : sessions.values()) {
            if (s.loginToken.equals(token)) return s;
        }
        return null;
    }

    // POST /phone-calls/recording-status/ (multipart token, enabled)
    JsonObject recordingStatus(Map<String, Part> parts) {
        Session session = session(parts.containsKey("token") ? parts.get("token").text() : "");
        if (session == null) return refusal("Unknown token.");
        recording.put(session.userId, parts.containsKey("enabled") && Boolean.parseBoolean(parts.get("enabled").text()));
        return ok();
    }

    // POST /phone-calls/upload/ (multipart: the call's fields and an optional recording, call_rec_link)
    JsonObject upload(Map<String, Part> parts) {
        Session session = session(parts.containsKey("token") ? parts.get("token").text() : "");
        if (session == null) return refusal("Unknown token.");
        Upload upload = new Upload(session.userId);
        parts.forEach((name, part) -> {
            if (part.fileName != null) {
                upload.fileName = part.fileName;
                upload.file = part.bytes;
            } else {
                upload.fields.put(name, part.text());
            }
        });
        uploads.add(upload);
        return ok();
    }

    // Messages the stand-in received on the sockets of a user, oldest first.
    public List<JsonObject> received(String userId) {
        return received.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<>());
    }

    // Sends a message to every open socket of the user.
    public void push(String userId, String message) {
        for (Session session : sessions.values()) {
            if (!session.userId.equals(userId)) continue;
            for (WebSocket socket : session.sockets) {
                if (socket.isOpen()) socket.send(message);
            }
        }
    }

    public boolean hasSocket(String userId) {
        for (Session session : sessions.values()) {
            if (session.userId.equals(userId) && session.sockets.stream().anyMatch(WebSocket::isOpen)) return true;
        }
        return false;
    }

    static class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    // multipart/form-data: each part is headers, a blank line and its bytes, between boundary lines.
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!boundary.find()) return parts;
        // ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int headersEnd = chunk.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !chunk.endsWith("\r\n")) continue;
            String headers = chunk.substring(0, headersEnd);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) continue;
            Matcher fileName = FILE_NAME.matcher(headers);
            byte[] bytes = chunk.substring(headersEnd + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), new Part(fileName.find() ? fileName.group(1) : null, bytes));
        }
        return parts;
    }
}
