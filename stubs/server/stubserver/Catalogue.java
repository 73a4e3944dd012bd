// Stand-in for the content service (CDS) behind stubs/server: the catalogue. It loads
// catalogue.json, renders its entries with every key the client's models read, filters, orders
// and pages them by the client's query params, and expands each channel's daily EPG template.
package stubserver;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;

final class Catalogue {
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final String FOREVER = "2035-12-31 23:59:59";
    /** Days before and after today that have programmes. */
    static final int EPG_DAYS = 7;
    private static final Set<String> INTERNAL = Set.of("duracion", "grilla", "temporadas", "miembros",
            "inicio_min", "duracion_min", "etiquetas");
    /** Params that are not filters. */
    private static final Set<String> NOT_FILTERS = Set.of("token", "order_by", "order", "offset", "limit",
            "count", "ventana", "orden_lista", "p", "reproduccion_completa", "metadata", "fecha",
            "dias_siguientes", "dias_previos", "solo_programas", "public_id");

    final JsonObject root;
    final List<JsonObject> contents = new ArrayList<>();
    private final Map<String, JsonObject> byKey = new HashMap<>();
    final LocalDateTime started = LocalDateTime.now().withSecond(0).withNano(0);
    final int service;
    final String base;

    Catalogue(String base) {
        this.base = base;
        try (var in = new InputStreamReader(StubServer.class.getResourceAsStream("/stubserver/catalogue.json"),
                StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("No se pudo leer /stubserver/catalogue.json", e);
        }
        service = root.get("servicio").getAsInt();
        for (JsonObject c : list("contenidos")) {
            contents.add(c);
            byKey.put(s(c, "id"), c);
            byKey.put(s(c, "public_id"), c);
        }
    }

    /** The objects of one of the catalogue's arrays. */
    List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        root.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    // ---- lookups ----

    /** A content by id or public_id, optionally of one of the given types. */
    JsonObject find(String key, String... types) {
        JsonObject c = key == null ? null : byKey.get(key);
        return c == null || (types.length > 0 && !List.of(types).contains(s(c, "tipo_contenido"))) ? null : c;
    }

    List<JsonObject> ofType(String... types) {
        return contents.stream().filter(c -> List.of(types).contains(s(c, "tipo_contenido"))).collect(Collectors.toList());
    }

    static boolean isEpisode(JsonObject c) {
        return c.has("id_serie");
    }

    static boolean isLive(JsonObject c) {
        return List.of("CANAL", "EVENTO", "CAMARA").contains(s(c, "tipo_contenido"));
    }

    int duration(JsonObject c) {
        return c.has("duracion") ? i(c, "duracion") : i(c, "duracion_min") * 60;
    }

    String img(String name) {
        return name.isEmpty() ? "" : base + "/img/" + name;
    }

    String billingId(JsonObject c) {
        String first = s(c, "paquetes").split(",")[0];
        return list("paquetes").stream().filter(p -> s(p, "id").equals(first)).map(p -> s(p, "sku")).findFirst().orElse("");
    }

    LocalDateTime[] eventWindow(JsonObject c) {
        LocalDateTime start = started.plusMinutes(i(c, "inicio_min"));
        return new LocalDateTime[]{start, start.plusMinutes(i(c, "duracion_min"))};
    }

    // ---- rendering ----

    /** A content as the client's CdsContent (and CdsVideo/CdsSerie/CdsEvent) reads it. */
    JsonObject render(JsonObject c) {
        String name = s(c, "nombre"), created = c.has("fecha_creado") ? s(c, "fecha_creado") : "2024-01-01 00:00:00";
        int length = duration(c);
        JsonObject o = obj("id", 0, "nombre", "", "descripcion", "", "descripcion_corta", "", "tipo_contenido", "",
                "subtipo", "", "genero", "", "clasificacion", "", "monetizacion", "FVOD", "tipo_acceso", "libre",
                "categorias", "", "paquetes", "", "id_proveedor", 0, "destacado", 0, "posicion", 0, "habilitado", 1,
                "es_visible", 1, "eliminado", 0, "eliminado_origen", 0, "apto_para_publico_infantil", 0,
                "estado", "habilitado", "recursos", "", "reproduccion_posicion_final", 0, "contenido_id_episodio", "",
                "contenido_orden_temporada", 0, "contenido_orden_episodio", 0, "id_lista", "",
                "metadata", "[{\"clave\":\"castEnabled\",\"tipo\":\"boolean\",\"valor_por_defecto\":true}]",
                "vigencia_inicio", "2023-01-01 00:00:00", "vigencia_fin", FOREVER, "fecha_publicacion_inicio", created,
                "fecha_publicacion_fin", FOREVER, "id_servicio", service, "fecha_creado", created, "fecha_modificado", created,
                "created_at", created, "udpated_at", created, "updated_list_at", created, "fecha_estado", created,
                "nombre_fantasia", name);
        c.entrySet().forEach(e -> {
            if (!INTERNAL.contains(e.getKey())) o.add(e.getKey(), e.getValue().deepCopy());
        });
        String vertical = img(s(c, "imagen_vertical")), horizontal = img(s(c, "imagen_horizontal"));
        merge(o, obj("nombre_corto", name, "id_contenido", i(c, "id"), "imagen_vertical", vertical,
                "imagen_horizontal", horizontal, "imagen_principal", horizontal,
                "imagenes", obj("circular", vertical).toString(), "etiquetas", tags(c).toString()));
        if (length > 0) o.addProperty("contenido_largo", length);
        JsonObject typeData = obj("billing_id", billingId(c), "video_billing_id", billingId(c),
                "year", c.has("video_year") ? s(c, "video_year") : s(c, "serie_year"), "preview", "",
                "subtipo", s(c, "subtipo"), "tiene_trailer", 0);
        if (length > 0) merge(typeData, obj("duracion_segundos", length, "video_duracion_segundos", length));
        switch (s(c, "tipo_contenido")) {
            case "VIDEO":
                merge(o, obj("video_duracion", String.format("%02d:%02d:%02d", length / 3600, length / 60 % 60, length % 60),
                        "video_duracion_segundos", length, "video_billing_id", billingId(c),
                        "video_id_vod", s(c, "public_id"), "en_serie", isEpisode(c) ? 1 : 0));
                break;
            case "SERIE":
                JsonArray seasons = new JsonArray();
                c.getAsJsonArray("temporadas").forEach(t -> seasons.add(season(c, t.getAsJsonObject())));
                o.add("temporadas", seasons);
                typeData.addProperty("cantidad_temporadas", seasons.size());
                break;
            case "EVENTO":
                LocalDateTime[] w = eventWindow(c);
                merge(o, obj("evento_fecha_inicio", DT.format(w[0]), "evento_fecha_fin", DT.format(w[1])));
                break;
            default:
        }
        o.addProperty("tipo_contenido_data", typeData.toString());
        return o;
    }

    private JsonArray tags(JsonObject c) {
        JsonArray out = new JsonArray();
        if (c.has("etiquetas"))
            for (JsonElement id : c.getAsJsonArray("etiquetas"))
                for (JsonObject t : list("etiquetas"))
                    if (t.get("id_etiqueta").equals(id)) out.add(merge(t.deepCopy(), obj("datos_extra", "")));
        return out;
    }

    /** A season as the client's CdsTemporada reads it, with its episodes. */
    JsonObject season(JsonObject serie, JsonObject t) {
        JsonArray episodes = new JsonArray(), order = new JsonArray();
        for (JsonElement id : t.getAsJsonArray("capitulos")) {
            JsonObject ep = find(id.getAsString());
            episodes.add(render(ep));
            order.add(obj("id_capitulo", id.getAsString(), "posicion", s(ep, "contenido_orden_episodio")));
        }
        return obj("id", t.get("id"), "numero_temporada", t.get("numero_temporada"), "nombre_temporada", t.get("nombre_temporada"),
                "descripcion_temporada", t.get("descripcion_temporada"), "id_serie", i(serie, "id"), "habilitado", 1,
                "es_visible", 1, "destacado", 0, "imagen", img(s(t, "imagen")),
                "fecha_publicacion_inicio", s(serie, "fecha_publicacion_inicio"), "fecha_publicacion_fin", FOREVER,
                "info_capitulos", episodes, "capitulos", order.toString());
    }

    /** The season of a series by its id, or else by its number. */
    JsonObject findSeason(JsonObject serie, String key) {
        JsonObject byNumber = null;
        for (JsonElement e : serie.getAsJsonArray("temporadas")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "id").equals(key)) return t;
            if (s(t, "numero_temporada").equals(key)) byNumber = t;
        }
        return byNumber;
    }

    /** A channel's programmes (CdsEpg) from the start of day {@code from} for {@code days} days. */
    List<JsonObject> epg(JsonObject ch, LocalDate from, int days) {
        List<JsonObject> out = new ArrayList<>();
        for (LocalDate day = from; day.isBefore(from.plusDays(days)); day = day.plusDays(1)) {
            if (Math.abs(ChronoUnit.DAYS.between(LocalDate.now(), day)) > EPG_DAYS) continue;
            JsonArray grid = ch.getAsJsonArray("grilla");
            for (int k = 0; k < grid.size(); k++) {
                JsonArray g = grid.get(k).getAsJsonArray();
                LocalDateTime start = day.atTime(LocalTime.parse(g.get(0).getAsString()));
                LocalDateTime end = start.plusMinutes(g.get(1).getAsInt());
                if (end.isAfter(day.plusDays(1).atStartOfDay())) end = day.plusDays(1).atStartOfDay();
                String title = g.get(2).getAsString();
                JsonObject p = obj("id", 100_000_000 + (int) (day.toEpochDay() % 10000) * 10000 + i(ch, "id") % 1000 * 10 + k,
                        "public_id", "epg-" + s(ch, "id") + "-" + day + "-" + k, "tipo_contenido", "PROGRAM", "nombre", title,
                        "descripcion", title + " por " + s(ch, "nombre") + ".", "fecha_creado", DT.format(start),
                        "fecha_publicacion_fin", DT.format(end), "duracion", ChronoUnit.SECONDS.between(start, end));
                for (String key : List.of("genero", "clasificacion", "monetizacion", "tipo_acceso", "id_proveedor",
                        "imagen_vertical", "imagen_horizontal", "paquetes"))
                    if (ch.has(key)) p.add(key, ch.get(key));
                out.add(merge(render(p), obj("id_canal", i(ch, "id"), "nombre_programa", title,
                        "fecha_hora_inicio", DT.format(start), "fecha_hora_fin", DT.format(end))));
            }
        }
        return out;
    }

    /** The programme on air now, or null. */
    JsonObject onAir(JsonObject ch) {
        String now = DT.format(LocalDateTime.now());
        return epg(ch, LocalDate.now(), 1).stream().filter(p -> s(p, "fecha_hora_inicio").compareTo(now) <= 0
                && s(p, "fecha_hora_fin").compareTo(now) > 0).findFirst().orElse(null);
    }

    // ---- filtering, ordering, paging ----

    /** Keeps the items that match every filter param the client sends. */
    static List<JsonObject> filter(List<JsonObject> items, Map<String, String> p) {
        return items.stream().filter(o -> p.entrySet().stream().allMatch(f -> f.getValue().isEmpty()
                || NOT_FILTERS.contains(f.getKey()) || matches(o, f.getKey(), f.getValue()))).collect(Collectors.toList());
    }

    private static boolean matches(JsonObject o, String key, String want) {
        switch (key) {
            case "categorias": case "paquetes": case "genero":
                return overlap(s(o, key), want);
            case "proveedor":
                return overlap(s(o, "id_proveedor"), want);
            case "id": case "contenido_id":
                return Arrays.stream(want.split(",")).anyMatch(w -> w.equals(s(o, "id")) || w.equals(s(o, "public_id")));
            case "capitulos":
                return bool(want) || !isEpisode(o);
            case "en_serie":
                return bool(want) == isEpisode(o);
            case "tipo_acceso":
                return norm(s(o, key)).equals(norm(want).replace("free", "libre").replace("registered", "registrado"));
            case "fieldText":
                return norm(s(o, "nombre") + " " + s(o, "nombre_fantasia") + " " + s(o, "descripcion")).contains(norm(want));
            case "nombre":
                return norm(s(o, "nombre")).contains(norm(want));
            default:
        }
        for (String suffix : List.of("_desde", "_hasta", "_min", "_max")) {
            if (!key.endsWith(suffix)) continue;
            String field = key.substring(0, key.length() - suffix.length());
            if (!o.has(field)) return true;
            boolean from = suffix.equals("_desde") || suffix.equals("_min");
            if (suffix.startsWith("_m")) return from ? num(s(o, field)) >= num(want) : num(s(o, field)) <= num(want);
            String limit = want.length() == 10 ? want + (from ? " 00:00:00" : " 23:59:59") : want;
            return from ? s(o, field).compareTo(limit) >= 0 : s(o, field).compareTo(limit) <= 0;
        }
        if (!o.has(key) || !o.get(key).isJsonPrimitive()) return true;
        String have = s(o, key);
        return Arrays.stream(want.split(",")).anyMatch(w -> isBool(w) && isNum(have)
                ? bool(w) == (num(have) != 0) : isNum(w) && isNum(have) ? num(w) == num(have) : norm(w).equals(norm(have)));
    }

    /** DataResponse {count, limit, offset, data} of the items filtered, ordered by order_by/order (stable) and paged. */
    static JsonObject page(List<JsonObject> items, Map<String, String> p) {
        List<JsonObject> all = filter(items, p);
        String by = p.getOrDefault("order_by", "");
        if (!by.isEmpty()) {
            Comparator<JsonObject> cmp = (a, b) -> isNum(s(a, by)) && isNum(s(b, by))
                    ? Double.compare(num(s(a, by)), num(s(b, by))) : norm(s(a, by)).compareTo(norm(s(b, by)));
            all.sort("desc".equalsIgnoreCase(p.get("order")) ? cmp.reversed() : cmp);
        }
        int offset = Math.max(0, (int) num(p.getOrDefault("offset", "0")));
        int limit = p.containsKey("limit") ? Math.max(0, (int) num(p.get("limit"))) : all.size();
        JsonArray data = new JsonArray();
        all.stream().skip(offset).limit(limit).forEach(data::add);
        return obj("count", all.size(), "limit", limit, "offset", offset, "data", data);
    }

    // ---- small helpers ----

    /** A JSON object from key, value pairs (strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : v instanceof Number ? new JsonPrimitive((Number) v)
                    : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) num(s(o, k));
    }

    /** Lower case, no accents, letters, digits and single spaces only (so "PG18" equals "PG-18"). */
    static String norm(String v) {
        return Normalizer.normalize(v, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase()
                .replaceAll("[^a-z0-9 ]", "").replaceAll(" +", " ").trim();
    }

    private static boolean overlap(String have, String want) {
        List<String> h = Arrays.stream(have.split(",")).map(Catalogue::norm).collect(Collectors.toList());
        return Arrays.stream(want.split(",")).map(Catalogue::norm).anyMatch(h::contains);
    }

    static boolean isBool(String v) {
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("false");
    }

    static boolean bool(String v) {
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    static boolean isNum(String v) {
        return v.matches("-?\\d+(\\.\\d+)?");
    }

    static double num(String v) {
        return isNum(v) ? Double.parseDouble(v) : 0;
    }
}
