// Stand-in for the content service's users API (/api-usuarios: sessions, users, user lists,
// authorizations), its playback tracing endpoint (/api/reproduccion) and the OIDC sign-in
// service (/oidc/token, /oidc/validation) behind stubs/server. Tokens are HS256 JWTs made here.
package stubserver;

import static stubserver.Catalogue.*;

import com.google.gson.*;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.*;
import stubserver.StubServer.ApiException;
import stubserver.StubServer.Req;

final class UserRoutes {
    /** A content-service session: the client's Session keys plus its state. */
    static final class Sess {
        final String token;
        final JsonObject data = new JsonObject();
        LocalDateTime expires = LocalDateTime.now().plusDays(1);
        boolean open = true;

        Sess(String token) {
            this.token = token;
        }

        boolean anonymous() {
            return !s(data, "tipo").equals("usuario");
        }

        /** Whose lists and playbacks these are: the user's, or the anonymous session's own. */
        String owner() {
            return anonymous() ? "s:" + token : "u:" + s(data, "usuario");
        }

        boolean live() {
            return open && LocalDateTime.now().isBefore(expires);
        }
    }

    /** What a user's playback records say about one content. */
    static final class Viewed {
        String contentId, date;
        int position, seq;
        boolean complete;
    }

    private static final Base64.Encoder B64 = Base64.getUrlEncoder().withoutPadding();
    private final StubServer server;
    private final Catalogue cat;
    private final SecureRandom random = new SecureRandom();
    private final byte[] jwtKey = new byte[32];
    private final Map<String, Sess> sessions = new LinkedHashMap<>();
    private final Map<String, JsonObject> cdsUsers = new LinkedHashMap<>();
    private final Map<String, List<String>> userLists = new HashMap<>();
    private final Map<String, Integer> devices = new HashMap<>();
    volatile long tokenLifetime = 3600;
    volatile int maxSessions, maxDevices;

    UserRoutes(StubServer server) {
        this.server = server;
        this.cat = server.catalogue;
        random.nextBytes(jwtKey);
        JsonObject limits = cat.root.getAsJsonObject("limites");
        maxSessions = limits.get("cantidad_maxima_sesiones_simultaneas").getAsInt();
        maxDevices = limits.get("cantidad_maxima_dispositivos_activos").getAsInt();
        for (JsonObject u : cat.list("usuarios"))
            if (u.get("registrado_cds").getAsBoolean()) cdsUsers.put(s(u, "usuario"), cdsUser(u, s(u, "sub"), s(u, "usuario"), "lua"));
    }

    private JsonObject cdsUser(JsonObject account, String reference, String user, String domain) {
        return obj("id_usuario", account != null ? i(account, "id") : 100 + cdsUsers.size(), "id_referencia", reference,
                "dominio", domain, "usuario", user, "email", s(account, "email"), "nombre", s(account, "nombre"),
                "apellido", s(account, "apellido"));
    }

    private JsonObject account(String user) {
        return cat.list("usuarios").stream().filter(u -> s(u, "usuario").equalsIgnoreCase(user)).findFirst().orElse(null);
    }

    // ---- sessions ----

    /** The live session of a token, or 403/9407 as the client expects for a missing session. */
    synchronized Sess require(String token) {
        Sess s = sessions.get(token);
        if (s == null || !s.live()) throw new ApiException(403, "9407", "Sesión no encontrada o vencida");
        return s;
    }

    synchronized void expireAll() {
        sessions.values().forEach(s -> s.open = false);
    }

    synchronized void handle(Req r) throws IOException {
        String what = r.seg.size() > 1 ? r.seg.get(1) : "", sub = r.seg.size() > 2 ? r.seg.get(2) : "";
        Sess session = r.isJson() ? null : require(r.p("token"));
        JsonElement out;
        switch (r.method + " " + what + (r.method.equals("GET") ? "" : "/" + sub)) {
            case "POST sesiones/":
                out = createSession(r, r.json());
                break;
            case "PUT sesiones/promover":
                out = promote(r, session);
                break;
            case "PUT sesiones/cerrar":
                session.open = false;
                out = session.data;
                break;
            case "GET sesiones":
                JsonArray list = new JsonArray();
                for (Sess s : sessions.values())
                    if (!s.anonymous() && s(s.data, "usuario").equals(r.p("usuario")) && (s.live() || !bool(r.p("sesion_activa"))))
                        list.add(s.data);
                out = list;
                break;
            case "POST usuarios/":
                out = createUser(r.json());
                break;
            case "GET autorizaciones":
                if (!cdsUsers.containsKey(r.p("usuario"))) throw new ApiException(404, "1001", "Usuario no encontrado");
                List<JsonObject> grants = new ArrayList<>();
                JsonObject account = account(r.p("usuario"));
                if (account != null) account.getAsJsonArray("autorizaciones").forEach(g -> grants.add(g.getAsJsonObject()));
                out = page(grants, Map.of());
                break;
            case "GET listas":
                out = userList(session, sub, r.p("orden_lista"));
                break;
            case "POST listas/agregar_contenido": case "POST listas/remover_contenido":
                JsonObject c = cat.find(r.p("id_contenido"));
                if (c == null) throw new ApiException(404, "404", "Contenido no encontrado");
                List<String> ids = userLists.computeIfAbsent(session.owner() + "|" + r.p("lista"), k -> new ArrayList<>());
                ids.remove(s(c, "id"));
                if (sub.equals("agregar_contenido")) ids.add(s(c, "id"));
                out = userList(session, r.p("lista"), "LIFO");
                break;
            default:
                throw new ApiException(404, "404", "Ruta desconocida: " + r.method + " " + r.path);
        }
        StubServer.send(r.ex, 200, out);
    }

    private JsonObject createSession(Req r, JsonObject in) {
        String type = s(in, "tipo").isEmpty() ? "anonima" : s(in, "tipo");
        String user = s(in, "usuario");
        JsonObject cdsUser = type.equals("usuario") ? checkUser(user, s(in, "autenticacion_jwt")) : null;
        if (cdsUser != null) checkLimits(user, s(in, "dispositivo"), null);
        Sess s = new Sess(UUID.randomUUID().toString().replace("-", ""));
        in.entrySet().forEach(e -> s.data.add(e.getKey(), e.getValue()));
        String ip = r.ex.getRemoteAddress().getAddress().getHostAddress();
        if (s(in, "id_frontend").isEmpty()) s.data.addProperty("id_frontend", (int) num(r.header("x-frontend-id")));
        merge(s.data, obj("tipo", type, "token", s.token, "ip", ip, "ip_referenciada", ip, "expiracion_inicial",
                DT.format(s.expires), "id_dispositivo", devices.computeIfAbsent(s(in, "dispositivo"), k -> devices.size() + 1)));
        if (cdsUser != null) asUser(s, cdsUser);
        sessions.put(s.token, s);
        return s.data;
    }

    private static void asUser(Sess s, JsonObject cdsUser) {
        s.data.addProperty("tipo", "usuario");
        for (String k : List.of("id_usuario", "usuario", "dominio", "id_referencia")) s.data.add(k, cdsUser.get(k));
    }

    private JsonObject promote(Req r, Sess s) {
        JsonObject cdsUser = checkUser(r.p("usuario"), r.p("autenticacion_jwt"));
        checkLimits(r.p("usuario"), s(s.data, "dispositivo"), s);
        asUser(s, cdsUser);
        return obj("code", 200, "code_interno", "0", "info", "Sesión promovida a usuario " + r.p("usuario"));
    }

    /** The user's CDS record when the JWT is this server's, unexpired and the user's own. */
    private JsonObject checkUser(String user, String jwt) {
        if (jwt.isEmpty()) throw new ApiException(400, "9400", "Falta el token de autenticación");
        JsonObject claims = verifyJwt(jwt);
        if (claims == null) throw new ApiException(401, "9902", "Token de autenticación inválido o vencido");
        if (!s(claims, "username").equals(user)) throw new ApiException(401, "9901", "El token no corresponde al usuario " + user);
        JsonObject cdsUser = cdsUsers.get(user);
        if (cdsUser == null) throw new ApiException(404, "1001", "Usuario no encontrado: " + user);
        return cdsUser;
    }

    private void checkLimits(String user, String device, Sess except) {
        Set<String> userDevices = new HashSet<>(List.of(device));
        int count = 0;
        for (Sess s : sessions.values())
            if (s != except && s.live() && !s.anonymous() && s(s.data, "usuario").equals(user)) {
                count++;
                userDevices.add(s(s.data, "dispositivo"));
            }
        if (count >= maxSessions) throw new ApiException(403, "9406", "Se alcanzó el máximo de sesiones simultáneas");
        if (userDevices.size() > maxDevices) throw new ApiException(403, "9410", "Se alcanzó el máximo de dispositivos activos");
    }

    private JsonObject createUser(JsonObject in) {
        require(s(in, "token"));
        String user = s(in, "usuario");
        if (user.isEmpty()) throw new ApiException(400, "1003", "Falta el usuario");
        if (cdsUsers.containsKey(user)) throw new ApiException(409, "1002", "El usuario ya existe");
        JsonObject account = account(user);
        JsonObject created = cdsUser(account, s(in, "id_referencia"), user, s(in, "dominio").isEmpty() ? "lua" : s(in, "dominio"));
        cdsUsers.put(user, created);
        return created;
    }

    /** A user's own list (CdsList), newest first unless orden_lista is FIFO. */
    private JsonObject userList(Sess session, String name, String order) {
        List<String> ids = new ArrayList<>(userLists.getOrDefault(session.owner() + "|" + name, List.of()));
        if (!order.equalsIgnoreCase("FIFO")) Collections.reverse(ids);
        JsonArray contents = new JsonArray();
        ids.forEach(id -> contents.add(merge(cat.render(cat.find(id)), obj("posicion", contents.size() + 1))));
        return obj("id", 2000 + Math.floorMod(name.hashCode(), 1000), "nombre", name, "descripcion", "",
                "ordenamiento", order.isEmpty() ? "LIFO" : order, "id_servicio", cat.service, "created_at", DT.format(cat.started),
                "updated_at", DT.format(LocalDateTime.now()), "contenidos", contents);
    }

    /** The session user's valid authorization for a content's package, or null. */
    synchronized JsonObject authorization(Sess session, JsonObject content) {
        JsonObject account = session.anonymous() ? null : account(s(session.data, "usuario"));
        if (account == null) return null;
        List<String> packages = StubServer.split(s(content, "paquetes"));
        for (JsonElement g : account.getAsJsonArray("autorizaciones")) {
            JsonObject grant = g.getAsJsonObject();
            if (s(grant, "tipo").equals("PAQUETE") && packages.contains(s(grant, "id_tipo"))
                    && s(grant, "vigencia_fin").compareTo(DT.format(LocalDateTime.now())) > 0) return grant;
        }
        return null;
    }

    // ---- tracing ----

    /** POST /api/reproduccion: records the event's form fields and answers the JSON string "ok". */
    void trace(Req r) throws IOException {
        if (!r.method.equals("POST") || !r.path.equals("/api/reproduccion")) throw new ApiException(404, "404", "Ruta desconocida");
        if (!server.apiKey.equals(r.form.get("api_key"))) throw new ApiException(401, "9002", "api_key inválida");
        if (r.form.getOrDefault("accion", "").isEmpty()) throw new ApiException(400, "400", "Falta la acción");
        server.traces.add(new LinkedHashMap<>(r.form));
        StubServer.send(r.ex, 200, new JsonPrimitive("ok"));
    }

    /** By content id: position, date and completion from an owner's trace records, in order. */
    synchronized Map<String, Viewed> viewed(String owner) {
        Map<String, Viewed> out = new LinkedHashMap<>();
        List<Map<String, String>> all = server.traces();
        for (int k = 0; k < all.size(); k++) {
            Map<String, String> t = all.get(k);
            Sess s = sessions.get(t.getOrDefault("sesion_token", ""));
            String who = s != null ? s.owner() : t.getOrDefault("customer_user", "").isEmpty() ? null : "u:" + t.get("customer_user");
            JsonObject c = cat.find(t.get("contenido_id"));
            if (!owner.equals(who) || c == null) continue;
            Viewed v = out.computeIfAbsent(s(c, "id"), id -> new Viewed());
            v.contentId = s(c, "id");
            v.seq = k;
            v.date = t.getOrDefault("report_date_time", DT.format(LocalDateTime.now()));
            String position = t.getOrDefault("playback_current_position", "");
            if (isNum(position)) v.position = (int) num(position);
            String action = t.get("accion");
            if (action.equals("complete")) v.complete = v.position >= cat.duration(c); // stopped part-way is no finish; live (no length) is
            else if (List.of("play", "playing", "seeked").contains(action)) v.complete = false;
        }
        return out;
    }

    // ---- OIDC ----

    void oidc(Req r) throws IOException {
        String what = r.seg.size() > 1 ? r.seg.get(1) : "";
        if (what.equals("validation")) {
            String token = r.header("Authorization") != null ? r.header("Authorization").replaceFirst("^Bearer ", "")
                    : !r.p("token").isEmpty() ? r.p("token") : r.p("access_token");
            JsonObject claims = verifyJwt(token), out = obj("active", claims != null);
            JsonArray errors = new JsonArray();
            if (claims != null)
                for (String k : List.of("client_id", "username", "sub", "exp", "scope")) out.add(k, claims.get(k));
            else errors.add("invalid_token");
            out.add("error", errors);
            StubServer.send(r.ex, claims != null ? 200 : 401, out);
            return;
        }
        if (!what.equals("token") || !r.method.equals("POST")) throw oauth(404, "invalid_request", "Ruta desconocida");
        JsonObject client = cat.root.getAsJsonObject("oidc");
        String clientId = r.p("client_id");
        if (!clientId.isEmpty() && !(clientId.equals(s(client, "client_id")) && r.p("client_secret").equals(s(client, "client_secret"))))
            throw oauth(401, "invalid_client", "Cliente desconocido o secreto incorrecto");
        JsonObject account;
        switch (r.p("grant_type")) {
            case "password":
                account = account(r.p("username"));
                if (account == null || !s(account, "password").equals(r.p("password")))
                    throw oauth(400, "invalid_grant", "Usuario o contraseña incorrectos");
                break;
            case "refresh_token":
                JsonObject claims = verifyJwt(r.p("refresh_token"));
                account = claims == null || !s(claims, "typ").equals("Refresh") ? null : account(s(claims, "username"));
                if (account == null) throw oauth(400, "invalid_grant", "Token de refresco inválido o vencido");
                break;
            default:
                throw oauth(400, "unsupported_grant_type", "grant_type no soportado: " + r.p("grant_type"));
        }
        String scope = r.p("scope").isEmpty() ? "openid profile" : r.p("scope");
        StubServer.send(r.ex, 200, obj("access_token", jwt(account, "Bearer", clientId, scope, tokenLifetime),
                "id_token", jwt(account, "ID", clientId, scope, tokenLifetime),
                "refresh_token", jwt(account, "Refresh", clientId, scope, 30L * 24 * 3600),
                "token_type", "Bearer", "expires_in", tokenLifetime, "scope", scope));
    }

    private static ApiException oauth(int status, String error, String description) {
        return new ApiException(status, obj("error", error, "error_description", description));
    }

    private String jwt(JsonObject account, String type, String clientId, String scope, long lifetime) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject c = obj("iss", server.oidcUrl(), "sub", s(account, "sub"), "aud", clientId, "client_id", clientId,
                "typ", type, "username", s(account, "usuario"), "preferred_username", s(account, "usuario"),
                "name", s(account, "nombre") + " " + s(account, "apellido"), "given_name", s(account, "nombre"),
                "family_name", s(account, "apellido"), "email", s(account, "email"), "scope", scope, "iat", now,
                "exp", now + lifetime, "jti", UUID.randomUUID().toString());
        return sign(c);
    }

    /** A DRM upfront token: a JWT whose optData and crt claims (JSON text) name the session and the asset. */
    String upfrontToken(Sess session, JsonObject content) {
        long now = System.currentTimeMillis() / 1000;
        return sign(obj("optData", obj("userId", s(session.data, "usuario"), "sessionId", session.token, "merchant", "veratv").toString(),
                "crt", "[" + obj("assetId", s(content, "public_id")) + "]", "iat", now, "exp", now + 6 * 3600));
    }

    private String sign(JsonObject claims) {
        String unsigned = B64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + B64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        return unsigned + "." + B64.encodeToString(StubServer.hmac(jwtKey, unsigned));
    }

    /** The claims of a JWT this server signed and that has not expired, else null. */
    JsonObject verifyJwt(String token) {
        String[] part = token == null ? new String[0] : token.split("\\.");
        if (part.length != 3) return null;
        byte[] expected = B64.encode(StubServer.hmac(jwtKey, part[0] + "." + part[1]));
        if (!MessageDigest.isEqual(expected, part[2].getBytes(StandardCharsets.UTF_8))) return null;
        try {
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(part[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return claims.get("exp").getAsLong() > System.currentTimeMillis() / 1000 ? claims : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
