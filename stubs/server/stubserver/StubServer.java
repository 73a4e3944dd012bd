// Stand-in for the content service (CDS), its playback tracing endpoint and the OIDC sign-in
// service, on loopback: one JDK HttpServer that tests and the TV start run. It checks each
// request's HMAC signature as the client computes it, keeps sessions, users, user lists and
// trace records in memory, and answers in the client's JSON shapes and error format.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StubServer {
    /** The secret the app configures for service 3. */
    public static final String DEFAULT_SECRET = "SERVICE_KEY_PLACEHOLDER";
    /** The tracing api key the app configures. */
    public static final String DEFAULT_API_KEY = "API_KEY_PLACEHOLDER";
    /** Keys of Session.toMap(), the params the client signs for POST /sesiones. */
    private static final List<String> SESSION_SIGNED = List.of("id_frontend", "id_usuario", "dominio", "usuario",
            "id_referencia", "tipo", "ip", "user_agent", "so", "dispositivo", "ip_referenciada", "token",
            "caracteristicas", "autenticacion_jwt", "id_dispositivo", "datos");

    /** A system property (shared by every class loader) set while the TV's network is off (stubs/tv). */
    public static final String UNREACHABLE = "stubserver.unreachable";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<Integer, String> secrets;
    final String apiKey;
    final Catalogue catalogue;
    final ContentRoutes content;
    final UserRoutes users;
    final Map<String, String> configOverrides = Collections.synchronizedMap(new LinkedHashMap<>());
    final List<Map<String, String>> traces = Collections.synchronizedList(new ArrayList<>());
    /** The upfront tokens a license was granted for. */
    final List<String> licensed = Collections.synchronizedList(new ArrayList<>());

    private StubServer(int port, Map<Integer, String> secrets, String apiKey) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.secrets = new HashMap<>(secrets);
        this.apiKey = apiKey;
        catalogue = new Catalogue(baseUrl());
        content = new ContentRoutes(this);
        users = new UserRoutes(this);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on a free loopback port with the app's service secret and api key. */
    public static StubServer start() {
        return start(0, Map.of(3, DEFAULT_SECRET), DEFAULT_API_KEY);
    }

    /** Starts on the given port (0: a free one) with these service secrets and tracing api key. */
    public static StubServer start(int port, Map<Integer, String> secrets, String apiKey) {
        try {
            return new StubServer(port, secrets, apiKey);
        } catch (IOException e) {
            throw new IllegalStateException("No se pudo iniciar el servidor en el puerto " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String traceUrl() {
        return baseUrl();
    }

    public String oidcUrl() {
        return baseUrl();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The recorded trace events, each with all of its form fields. */
    public List<Map<String, String>> traces() {
        synchronized (traces) {
            return new ArrayList<>(traces);
        }
    }

    /** The upfront tokens the license server granted a Widevine license for, in order. */
    public List<String> licenses() {
        synchronized (licensed) {
            return new ArrayList<>(licensed);
        }
    }

    /** Overrides a configuration value (the raw `valor` string) served by /api-config/configuraciones. */
    public void setConfig(String key, String value) {
        configOverrides.put(key, value);
    }

    /** Lifetime in seconds of the access and id tokens issued from now on (default 3600). */
    public void setTokenLifetime(long seconds) {
        users.tokenLifetime = seconds;
    }

    /** Most simultaneous sessions and active devices per user (defaults from the catalogue). */
    public void setSessionLimits(int maxSessions, int maxDevices) {
        users.maxSessions = maxSessions;
        users.maxDevices = maxDevices;
    }

    /** Ends every open session, as their expiry would: the next request gets 403/9407. */
    public void expireSessions() {
        users.expireAll();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, Map.of(3, DEFAULT_SECRET), DEFAULT_API_KEY);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    /** An error in the client's format: {"code": status, "code_interno", "info"}. */
    static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body = new JsonObject();

        ApiException(int status, String codeInternal, String info) {
            this(status, Catalogue.obj("code", status, "code_interno", codeInternal, "info", info));
        }

        /** An error with another body (OIDC). */
        ApiException(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            Catalogue.merge(this.body, body);
        }
    }

    /** One request: method, path segments, query, body. */
    static final class Req {
        final HttpExchange ex;
        final String method, path, body;
        final List<String> seg = new ArrayList<>();
        final Map<String, String> query = new LinkedHashMap<>();
        final TreeMap<String, String> signedQuery = new TreeMap<>();
        final Map<String, String> form = new LinkedHashMap<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) seg.add(s);
            path = "/" + String.join("/", seg);
            Map<String, List<String>> repeated = new LinkedHashMap<>();
            for (String[] kv : pairs(ex.getRequestURI().getRawQuery()))
                repeated.computeIfAbsent(decode(kv[0]), k -> new ArrayList<>()).add(decode(kv[1]));
            repeated.forEach((k, v) -> {
                List<String> values = new ArrayList<>(v);
                values.removeIf(String::isEmpty);
                query.put(k, values.isEmpty() ? "" : values.get(0));
                signedQuery.put(k, String.join(",", values));
            });
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (!isJson()) for (String[] kv : pairs(body)) form.put(decode(kv[0]), decode(kv[1]));
        }

        boolean isJson() {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            return type != null && type.contains("json");
        }

        JsonObject json() {
            try {
                return JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiException(400, "400", "Cuerpo JSON inválido");
            }
        }

        /** A query or form value, "" when absent. */
        String p(String key) {
            return query.containsKey(key) ? query.get(key) : form.getOrDefault(key, "");
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        private static List<String[]> pairs(String raw) {
            List<String[]> out = new ArrayList<>();
            if (raw != null && !raw.isEmpty())
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    out.add(eq < 0 ? new String[]{pair, ""} : new String[]{pair.substring(0, eq), pair.substring(eq + 1)});
                }
            return out;
        }

        private static String decode(String v) {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        if (Boolean.getBoolean(UNREACHABLE)) {
            ex.close(); // the connection drops, as with no network
            return;
        }
        try {
            Req r = new Req(ex);
            String top = r.seg.isEmpty() ? "" : r.seg.get(0);
            switch (top) {
                case "img": content.image(r); return;
                case "hls": content.hls(r); return;
                case "drm": content.license(r); return;
                case "oidc": users.oidc(r); return;
                case "api": verify(r); users.trace(r); return;
                case "api-contenidos": case "api-config": case "api-reproduccion": verify(r); content.handle(r); return;
                case "api-usuarios": verify(r); users.handle(r); return;
                default: throw new ApiException(404, "404", "Ruta desconocida: " + r.path);
            }
        } catch (ApiException e) {
            send(ex, e.status, e.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new ApiException(500, "500", "Error interno: " + e).body);
        }
    }

    static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- request signature ----

    /**
     * Checks `Authorization: Bearer hex(HMAC-SHA256(secret, path + x-* header values by name +
     * param values by key))`, "%40" read as "@". The params are those the client's interceptors
     * sign: the query for GET; Session.toMap() of a JSON session body (either form of its
     * ip_referenciada); the non-empty values of another JSON body (User.toMap()); the raw form
     * pairs of PUT and form POST, none for tracing.
     */
    void verify(Req r) {
        List<Map<String, String>> candidates = new ArrayList<>();
        if (r.method.equals("GET")) candidates.add(r.signedQuery);
        else if (r.isJson()) {
            JsonObject body = r.json();
            for (String ipReference : r.path.endsWith("/sesiones") ? List.of("ip", "ip_referenciada") : List.of("")) {
                TreeMap<String, String> m = new TreeMap<>();
                for (String k : ipReference.isEmpty() ? body.keySet() : SESSION_SIGNED) {
                    JsonElement v = body.get(k.equals("ip_referenciada") && !ipReference.isEmpty() ? ipReference : k);
                    if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) m.put(k, v.getAsString());
                }
                candidates.add(m);
            }
        } else {
            TreeMap<String, String> m = new TreeMap<>();
            for (String pair : r.path.equals("/api/reproduccion") ? new String[0] : r.body.split("&")) {
                String[] kv = pair.split("=");
                if (kv.length == 2) m.put(kv[0], kv[1]);
            }
            candidates.add(m);
        }
        String service = r.header("x-service-id");
        String secret = service == null || !service.matches("\\d+") ? null : secrets.get(Integer.parseInt(service));
        if (secret == null) throw new ApiException(401, "9302", "Servicio desconocido: " + service);
        TreeMap<String, String> headers = new TreeMap<>();
        r.ex.getRequestHeaders().forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-")) headers.put(k.toLowerCase(), v.get(0));
        });
        List<String> auth = r.ex.getRequestHeaders().getOrDefault("Authorization", List.of());
        for (Map<String, String> params : candidates) {
            String message = (r.path + String.join("", headers.values()) + String.join("", params.values())).replace("%40", "@");
            byte[] expected = hmacHex(secret, message).getBytes(StandardCharsets.UTF_8);
            for (String a : auth)
                if (MessageDigest.isEqual(expected, a.replaceFirst("^Bearer ", "").getBytes(StandardCharsets.UTF_8))) return;
        }
        throw new ApiException(401, "9301", "Firma de la solicitud inválida");
    }

    static String hmacHex(String secret, String message) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hmac(secret.getBytes(StandardCharsets.UTF_8), message)) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static byte[] hmac(byte[] key, String message) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The configuration values: the catalogue's, then the overrides; each `valor` a string. */
    Map<String, String> config() {
        Map<String, String> out = new LinkedHashMap<>();
        catalogue.root.getAsJsonObject("configuraciones").entrySet().forEach(e -> out.put(e.getKey(),
                e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        out.computeIfPresent("home.logo", (k, v) -> catalogue.img(v));
        out.putAll(configOverrides);
        return out;
    }

    static List<String> split(String v) {
        return v == null || v.isEmpty() ? List.of() : Arrays.asList(v.split(","));
    }
}
