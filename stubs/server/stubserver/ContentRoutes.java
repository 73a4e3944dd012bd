// Stand-in for the content service (CDS) behind stubs/server: the content, configuration and
// playback routes (/api-contenidos, /api-config, /api-reproduccion), plus the HLS playlists and
// placeholder images that the served URLs point at.
package stubserver;

import static stubserver.Catalogue.*;

import com.google.gson.*;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;
import java.util.stream.Collectors;
import stubserver.StubServer.ApiException;
import stubserver.StubServer.Req;

final class ContentRoutes {
    private static final int SEGMENT = 10, LIVE_SEGMENT = 6;
    private final StubServer server;
    private final Catalogue cat;

    ContentRoutes(StubServer server) {
        this.server = server;
        this.cat = server.catalogue;
    }

    void handle(Req r) throws IOException {
        if (!r.method.equals("GET")) throw new ApiException(405, "405", "Método no permitido");
        UserRoutes.Sess session = server.users.require(r.p("token"));
        String route = r.seg.get(0) + "/" + seg(r, 1);
        StubServer.send(r.ex, 200, route.equals("api-config/configuraciones") ? configuration(r)
                : route.equals("api-reproduccion/setup") ? setup(r, session) : content(r, session));
    }

    private static String seg(Req r, int k) {
        return r.seg.size() > k ? r.seg.get(k) : "";
    }

    private static ApiException notFound(String what) {
        return new ApiException(404, "404", what + " no encontrado");
    }

    private static JsonObject found(JsonObject o, String what) {
        if (o == null) throw notFound(what);
        return o;
    }

    private List<JsonObject> rendered(List<JsonObject> items) {
        return items.stream().map(cat::render).collect(Collectors.toList());
    }

    /** The query with a default order_by/order when the client sends none. */
    private static Map<String, String> orderedBy(Req r, String by, String order) {
        Map<String, String> p = new LinkedHashMap<>(r.query);
        if (p.getOrDefault("order_by", "").isEmpty()) p.putAll(Map.of("order_by", by, "order", order));
        return p;
    }

    private JsonElement content(Req r, UserRoutes.Sess session) {
        String method = seg(r, 1), sub = seg(r, 2);
        int size = r.seg.size();
        switch (method) {
            case "contenidos":
                if (size == 2) return page(rendered(cat.contents), r.query);
                if (sub.equals("autorizados")) return authorized(r, session);
                if (sub.equals("semejantes") || sub.equals("relacionados")) return related(r, sub, seg(r, 3));
                return cat.render(found(cat.find(sub), "Contenido"));
            case "busqueda":
                return page(rendered(cat.ofType("VIDEO", "SERIE", "EVENTO", "CANAL", "CAMARA", "GRUPO")), r.query);
            case "contenidos_visualizados":
                return lastViewed(r, session);
            case "canales":
                if (size == 2) return page(rendered(cat.ofType("CANAL")), orderedBy(r, "posicion", "ASC"));
                if (!sub.equals("epg")) return cat.render(found(cat.find(sub, "CANAL"), "Canal"));
                return epg(r, size == 3 ? null : seg(r, 3));
            case "envivo":
                List<JsonObject> live = new ArrayList<>();
                for (JsonObject ch : cat.ofType("CANAL")) {
                    JsonObject o = cat.render(ch), now = cat.onAir(ch);
                    JsonArray programmes = new JsonArray();
                    if (now != null) {
                        programmes.add(now);
                        for (String k : List.of("nombre_programa", "fecha_hora_inicio", "fecha_hora_fin")) o.add(k, now.get(k));
                    }
                    o.add("epg", programmes);
                    live.add(o);
                }
                return page(live, r.query);
            case "camaras":
                return page(rendered(cat.ofType("CAMARA")), orderedBy(r, "posicion", "ASC"));
            case "programas":
                List<JsonObject> programmes = new ArrayList<>();
                cat.ofType("CANAL").forEach(ch -> programmes.addAll(cat.epg(ch, LocalDate.now(), 1)));
                return page(programmes, orderedBy(r, "fecha_publicacion_inicio", "ASC"));
            case "grupos":
                if (size == 2) return page(rendered(cat.ofType("GRUPO")), r.query);
                List<JsonObject> members = new ArrayList<>();
                found(cat.find(sub, "GRUPO"), "Grupo").getAsJsonArray("miembros").forEach(m -> members.add(cat.find(m.getAsString())));
                return page(rendered(members), r.query);
            case "eventos":
                if (size == 2) return page(rendered(cat.ofType("EVENTO")), orderedBy(r, "evento_fecha_inicio", "ASC"));
                return cat.render(found(cat.find(sub, "EVENTO"), "Evento"));
            case "categorias":
                return page(cat.list("categorias").stream().map(c -> category(c, Map.of())).collect(Collectors.toList()), r.query);
            case "videos-categoria":
                return category(found(cat.list("categorias").stream().filter(c -> s(c, "id").equals(sub)).findFirst().orElse(null),
                        "Categoría"), r.query);
            case "etiquetas":
                return page(cat.list("etiquetas"), r.query);
            case "listas":
                List<JsonObject> lists = cat.list("listas").stream().map(this::list).collect(Collectors.toList());
                if (size == 2) return page(lists, r.query);
                return found(lists.stream().filter(l -> s(l, "id").equals(sub)).findFirst().orElse(null), "Lista");
            case "videos":
                return cat.render(found(cat.find(sub, "VIDEO"), "Video"));
            case "series":
                JsonObject serie = found(cat.find(sub, "SERIE"), "Serie");
                return size <= 3 ? cat.render(serie) : cat.season(serie, found(cat.findSeason(serie, seg(r, 4)), "Temporada"));
            case "paquetes":
                return page(cat.list("paquetes").stream().map(p -> merge(p.deepCopy(), obj("id_servicio", cat.service,
                        "eliminado", 0, "publicado", 1, "habilitado", 1, "created_at", "2023-01-01 00:00:00",
                        "updated_at", "2024-01-01 00:00:00"))).collect(Collectors.toList()), r.query);
            case "listadebanners":
                return page(cat.list("listas_banners").stream().map(this::bannerList).collect(Collectors.toList()), r.query);
            case "config":
                return cat.root.getAsJsonObject("limites").deepCopy();
            default:
                throw new ApiException(404, "404", "Método desconocido: " + method);
        }
    }

    /** Contents like {@code key}: same type and a genre in common; "relacionados" is a bare array, newest first. */
    private JsonElement related(Req r, String sub, String key) {
        JsonObject c = found(cat.find(key), "Contenido");
        List<JsonObject> like = rendered(cat.contents.stream().filter(o -> o != c && !isEpisode(o)
                && s(o, "tipo_contenido").equals(s(c, "tipo_contenido"))
                && !filter(List.of(o), Map.of("genero", s(c, "genero"))).isEmpty()).collect(Collectors.toList()));
        if (sub.equals("semejantes")) return page(like, r.query);
        JsonArray out = new JsonArray();
        filter(like, r.query).stream().sorted(Comparator.comparing((JsonObject o) -> s(o, "fecha_publicacion_inicio")).reversed())
                .forEach(out::add);
        return out;
    }

    /** The paid contents the session's user holds an authorization for, valid until its end. */
    private JsonElement authorized(Req r, UserRoutes.Sess session) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cat.contents) {
            JsonObject grant = server.users.authorization(session, c);
            if (grant != null) out.add(merge(cat.render(c), obj("vigencia_fin", s(grant, "vigencia_fin"))));
        }
        return page(out, orderedBy(r, "vigencia_fin", "ASC"));
    }

    /** Contents played by the session's user, from the trace records, newest first; episodes fold into their series. */
    private JsonElement lastViewed(Req r, UserRoutes.Sess session) {
        List<UserRoutes.Viewed> viewed = new ArrayList<>(server.users.viewed(session.owner()).values());
        viewed.sort(Comparator.comparingInt((UserRoutes.Viewed v) -> v.seq).reversed());
        boolean fold = r.query.containsKey("capitulos") && !bool(r.p("capitulos"));
        String complete = r.p("reproduccion_completa");
        Set<String> seen = new HashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (UserRoutes.Viewed v : viewed) {
            if (!complete.isEmpty() && v.complete != bool(complete)) continue;
            JsonObject c = cat.find(v.contentId), shown = fold && isEpisode(c) ? cat.find(s(c, "id_serie")) : c;
            if (!seen.add(s(shown, "id"))) continue;
            JsonObject o = cat.render(shown);
            if (shown != c) merge(o, obj("contenido_id_episodio", s(c, "public_id"),
                    "contenido_orden_temporada", i(c, "contenido_orden_temporada"), "contenido_orden_episodio", i(c, "contenido_orden_episodio")));
            out.add(merge(o, obj("reproduccion_posicion_final", v.position, "reproduccion_fecha_finalizacion", v.date,
                    "reproduccion_completa", v.complete ? 1 : 0)));
        }
        return page(out, r.query);
    }

    /** canales/epg (channels with programmes), canales/epg/listado and canales/epg/{id} (programmes). */
    private JsonElement epg(Req r, String channel) {
        String date = r.p("fecha");
        if (!date.isEmpty() && !date.matches("\\d{4}-\\d{2}-\\d{2}.*")) throw new ApiException(400, "400", "Fecha inválida: " + date);
        LocalDate day = date.isEmpty() ? LocalDate.now() : LocalDate.parse(date.substring(0, 10));
        int before = (int) num(r.p("dias_previos")), days = 1 + before + (int) num(r.p("dias_siguientes"));
        LocalDate from = day.minusDays(before);
        if (channel != null && !channel.equals("listado"))
            return page(cat.epg(found(cat.find(channel, "CANAL"), "Canal"), from, days), r.query);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : cat.ofType("CANAL")) {
            if (channel != null) out.addAll(cat.epg(ch, from, days));
            else {
                JsonArray programmes = new JsonArray();
                cat.epg(ch, from, days).forEach(programmes::add);
                out.add(merge(cat.render(ch), obj("epg", programmes)));
            }
        }
        return page(out, channel != null ? orderedBy(r, "fecha_hora_inicio", "ASC") : r.query);
    }

    /** A category (CdsCategory) with its videos (movies, not episodes) paged by {@code p}. */
    private JsonObject category(JsonObject c, Map<String, String> p) {
        Map<String, String> filter = new LinkedHashMap<>(p);
        filter.putAll(Map.of("categorias", s(c, "id"), "en_serie", "0"));
        return merge(c.deepCopy(), obj("id_servicio", cat.service, "imagen", cat.img(s(c, "imagen")),
                "imagenes", obj("circular", cat.img(s(c, "imagen"))).toString(), "estado", "habilitado", "datos_extra", "",
                "id_categoria_padre", 0, "created_at", "2023-01-01 00:00:00", "updated_at", "2024-01-01 00:00:00",
                "videos", page(rendered(cat.ofType("VIDEO")), filter)));
    }

    /** A configured list (CdsList) with its contents in order. */
    private JsonObject list(JsonObject l) {
        JsonArray contents = new JsonArray();
        l.getAsJsonArray("contenidos").forEach(id -> contents.add(merge(cat.render(cat.find(id.getAsString())),
                obj("posicion", contents.size() + 1, "id_lista", s(l, "id")))));
        return obj("id", l.get("id"), "nombre", l.get("nombre"), "descripcion", l.get("descripcion"), "ordenamiento",
                l.get("ordenamiento"), "id_servicio", cat.service, "created_at", "2024-01-01 00:00:00",
                "updated_at", "2024-06-01 00:00:00", "contenidos", contents);
    }

    private JsonObject bannerList(JsonObject b) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("banners")) {
            JsonObject in = e.getAsJsonObject();
            banners.add(obj("id_banner", in.get("id_banner"), "titulo", in.get("titulo"), "subtitulo", in.get("subtitulo"),
                    "id_lista", b.get("id"), "posicion", banners.size() + 1, "imagen", cat.img(s(in, "imagen")),
                    "contenido", cat.render(cat.find(s(in, "contenido"))), "link", "",
                    "datos_extra", obj("link_banner", obj("enabled", true, "action", s(in, "accion"))).toString()));
        }
        return obj("id", b.get("id"), "id_servicio", cat.service, "nombre", b.get("nombre"), "banners", banners);
    }

    /** DataResponse of CdsConfig: {id_servicio, id_frontend, id, propiedad, valor (a string), dates}. */
    private JsonElement configuration(Req r) {
        List<JsonObject> out = new ArrayList<>();
        server.config().forEach((key, value) -> out.add(obj("id_servicio", cat.service, "id_frontend", cat.root.get("frontend"),
                "id", out.size() + 1, "propiedad", key, "valor", value, "created_at", "2024-01-01 00:00:00",
                "updated_at", "2024-06-01 00:00:00")));
        return page(out, r.query);
    }

    /** CdsPlaybackUrl for a content the session may play, or the client's playback error codes. */
    private JsonElement setup(Req r, UserRoutes.Sess session) {
        JsonObject c = cat.find(r.p("public_id"));
        if (c == null || !(s(c, "tipo_contenido").equals("VIDEO") || isLive(c))) throw notFound("Contenido");
        String money = s(c, "monetizacion");
        boolean paid = List.of("SVOD", "TVOD", "SLIVE", "TLIVE").stream().anyMatch(money::contains);
        if (session.anonymous() && paid)
            throw new ApiException(401, "9408", "Se requiere una sesión de usuario para ver este contenido");
        if (session.anonymous() && s(c, "tipo_acceso").equals("registrado"))
            throw new ApiException(401, "9503", "Contenido para usuarios registrados: iniciá sesión");
        if (paid && server.users.authorization(session, c) == null)
            throw new ApiException(403, "9601-AUTHREQ", money.contains("TVOD") || money.contains("TLIVE")
                    ? "Este contenido es de alquiler." : "Este contenido no está incluido en tu suscripción.");
        if (s(c, "tipo_contenido").equals("EVENTO")) {
            LocalDateTime[] w = cat.eventWindow(c);
            if (LocalDateTime.now().isBefore(w[0])) throw new ApiException(403, "9602", "El evento todavía no comenzó");
            if (LocalDateTime.now().isAfter(w[1])) throw new ApiException(403, "9603", "El evento ya terminó");
        }
        JsonObject url = obj("url", server.baseUrl() + "/hls/" + s(c, "public_id") + "/master.m3u8");
        JsonArray available = new JsonArray();
        available.add(obj("playbackUrl", url, "formato", "hls", "cdn", "local", "calidad", 720));
        UserRoutes.Viewed v = server.users.viewed(session.owner()).get(s(c, "id"));
        JsonObject d = session.data;
        // A content marked "drm" is given as DASH under drmMulti (the same stream here) with a Widevine license server and its token.
        boolean drm = c.has("drm") && c.get("drm").getAsBoolean();
        JsonObject drmMulti = !drm ? null : obj("dash", merge(obj("drm", obj("enabled", true, "upFrontToken", server.users.upfrontToken(session, c),
                "licenseServers", obj("widevine", obj("url", server.baseUrl() + "/drm/widevine")))), url));
        return obj("url", obj("status", "ok", "suggested", url, "drmEnabled", drm, "drmMulti", drmMulti,
                        "available", available, "message", "", "errorCode", 0),
                "token_sesion", session.token, "token_reproduccion", UUID.randomUUID().toString().replace("-", ""),
                "token_reproduccion_expiracion", obj("date", DT.format(LocalDateTime.now().plusHours(6)) + ".000000",
                        "timezone", ZoneId.systemDefault().getId(), "timezone_type", 3),
                "preview", "", "ip_referenciada", s(d, "ip_referenciada"), "ip", s(d, "ip"), "usuario", s(d, "usuario"),
                "usuario_id", i(d, "id_usuario"), "usuario_dominio", s(d, "dominio"), "id_dispositivo", i(d, "id_dispositivo"),
                "sesion_tipo", s(d, "tipo"), "info_reproduccion", obj("posicion", v == null || v.complete ? 0 : v.position,
                        "ultima_reproduccion", v == null ? "" : v.date, "reproduccion_completada", v != null && v.complete ? 1 : 0));
    }

    // ---- HLS and images ----

    /** /hls/{public_id}/master.m3u8 (audio and subtitle tracks in Spanish and English), media playlists and segments. */
    void hls(Req r) throws IOException {
        JsonObject c = found(r.seg.size() == 3 ? cat.find(r.seg.get(1)) : null, "Recurso");
        String file = r.seg.get(2);
        StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:4\n");
        if (file.equals("master.m3u8")) {
            for (String[] lang : new String[][]{{"es", "Español", "YES"}, {"en", "English", "NO"}})
                m.append(String.format("#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"%2$s\",LANGUAGE=\"%1$s\",DEFAULT=%3$s,"
                        + "AUTOSELECT=YES,URI=\"audio_%1$s.m3u8\"\n#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"%2$s\","
                        + "LANGUAGE=\"%1$s\",DEFAULT=NO,AUTOSELECT=YES,FORCED=NO,URI=\"subs_%1$s.m3u8\"\n", (Object[]) lang));
            for (String[] v : new String[][]{{"2500000", "1280x720", "720"}, {"800000", "640x360", "360"}})
                m.append(String.format("#EXT-X-STREAM-INF:BANDWIDTH=%s,RESOLUTION=%s,CODECS=\"avc1.64001f,mp4a.40.2\","
                        + "AUDIO=\"aud\",SUBTITLES=\"subs\"\nvideo_%s.m3u8\n", (Object[]) v));
        } else if (file.endsWith(".m3u8")) {
            String name = file.substring(0, file.length() - 5), ext = name.startsWith("subs") ? ".vtt" : ".ts";
            if (isLive(c)) {
                long first = System.currentTimeMillis() / 1000 / LIVE_SEGMENT - 6;
                m.append("#EXT-X-TARGETDURATION:" + LIVE_SEGMENT + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
                for (long k = first; k < first + 6; k++) m.append("#EXTINF:" + LIVE_SEGMENT + ".000,\n" + name + "_" + k + ext + "\n");
            } else {
                int total = cat.duration(c);
                m.append("#EXT-X-TARGETDURATION:" + SEGMENT + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
                for (int k = 0; k * SEGMENT < total; k++)
                    m.append("#EXTINF:" + Math.min(SEGMENT, total - k * SEGMENT) + ".000,\n" + name + "_" + k + ext + "\n");
                m.append("#EXT-X-ENDLIST\n");
            }
        } else if (file.endsWith(".vtt")) {
            m = new StringBuilder("WEBVTT\n\n00:00:00.000 --> 00:00:05.000\n" + s(c, "nombre") + "\n");
        } else if (file.endsWith(".ts")) {
            // Every .ts request gets this same single 188-byte packet, whatever segment or
            // rendition it names. A real HLS origin would serve that segment's media, so players
            // get no picture or sound here.
            byte[] nullPacket = new byte[188];
            Arrays.fill(nullPacket, 4, 188, (byte) 0xFF);
            System.arraycopy(new byte[]{0x47, 0x1F, (byte) 0xFF, 0x10}, 0, nullPacket, 0, 4);
            StubServer.send(r.ex, 200, "video/mp2t", nullPacket);
            return;
        } else throw notFound("Recurso");
        StubServer.send(r.ex, 200, file.endsWith(".vtt") ? "text/vtt" : "application/vnd.apple.mpegurl",
                m.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** POST /drm/widevine: a license, as JSON with its Base64 payload, for an upfront token a setup handed out (unexpired). */
    void license(Req r) throws IOException {
        String token = r.ex.getRequestHeaders().getFirst("x-dt-auth-token");
        if (!r.ex.getRequestMethod().equals("POST") || server.users.verifyJwt(token) == null)
            throw new ApiException(403, "403", "Licencia denegada");
        server.licensed.add(token);
        // The body is only the Base64 of "widevine:" followed by the token. A Widevine CDM could
        // not use it as a license, which a real license server would return. Playback that needs
        // decryption therefore cannot get past this step.
        StubServer.send(r.ex, 200, obj("license", Base64.getEncoder().encodeToString(("widevine:" + token).getBytes(StandardCharsets.UTF_8))));
    }

    /** /img/{name}: the placeholder images (any query, such as ?size=, is ignored). */
    void image(Req r) throws IOException {
        String name = r.seg.size() == 2 ? r.seg.get(1) : "";
        try (InputStream in = name.matches("[a-z0-9_-]+\\.png") ? StubServer.class.getResourceAsStream("/stubserver/img/" + name) : null) {
            if (in == null) throw notFound("Imagen");
            StubServer.send(r.ex, 200, "image/png", in.readAllBytes());
        }
    }
}
