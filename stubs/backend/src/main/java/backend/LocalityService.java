package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The locality services over the localities of content.json: susanin (SusaninApi, LocationDto:
 * localities/popular, search?q=, locate?lat&lng[&countries]) and the geo picker (GeoPickerApi,
 * GeoPickerLocationDto: search, locate, find_nearest_with_content, popular, each within
 * country_geo_id). A locality's country is its "_countryGeoId"; "popular" orders the localities by
 * their number of shops, "with content" means a locality with shops.
 */
final class LocalityService {
    private final List<JsonObject> localities;
    private final List<JsonObject> shops;

    LocalityService(Data data) {
        localities = data.list("content.json", "localities");
        shops = data.list("content.json", "shops");
    }

    void susanin(Call c) throws IOException {
        if (c.is("GET", "localities/popular")) {
            c.json(200, array(byShops(localities), false));
        } else if (c.is("GET", "search")) {
            c.json(200, array(matching(localities, c.param("q")), false));
        } else if (c.is("GET", "locate")) {
            List<JsonObject> among = localities;
            String countries = c.param("countries");
            if (countries != null && !countries.isEmpty()) {
                List<String> ids = List.of(countries.split(","));
                among = among.stream().filter(l -> ids.contains(Data.text(l, "_countryGeoId"))).collect(Collectors.toList());
            }
            JsonObject nearest = nearest(among, c);
            if (nearest != null) c.json(200, dto(nearest, false));
        }
    }

    void geopicker(Call c) throws IOException {
        String country = c.param("country_geo_id");
        List<JsonObject> inCountry = localities.stream()
                .filter(l -> country == null || country.equals(Data.text(l, "_countryGeoId"))).collect(Collectors.toList());
        if (c.is("GET", "search")) {
            c.json(200, array(matching(inCountry, c.param("q")), true));
        } else if (c.is("GET", "locate")) {
            JsonObject nearest = nearest(inCountry, c);
            if (nearest != null) c.json(200, dto(nearest, true));
        } else if (c.is("GET", "find_nearest_with_content")) {
            double[] at = at(c);
            if (at == null) return;
            c.json(200, array(inCountry.stream().filter(l -> shopCount(l) > 0)
                    .sorted(Comparator.comparingDouble(l -> ContentService.distance(at, center(l)))).collect(Collectors.toList()), true));
        } else if (c.is("GET", "popular")) {
            c.json(200, array(byShops(inCountry), true));
        }
    }

    private List<JsonObject> matching(List<JsonObject> among, String q) {
        String query = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        return among.stream().filter(l -> !query.isEmpty() && (lower(l, "name").contains(query) || lower(l, "slug").contains(query)))
                .collect(Collectors.toList());
    }

    private List<JsonObject> byShops(List<JsonObject> among) {
        return among.stream().sorted(Comparator.comparingLong(this::shopCount).reversed()).collect(Collectors.toList());
    }

    private long shopCount(JsonObject locality) {
        String k = ContentService.key(locality);
        return shops.stream().filter(s -> k.equals(WireJson.key(Data.text(s, "localityId")))).count();
    }

    private JsonObject nearest(List<JsonObject> among, Call c) {
        double[] at = at(c);
        if (at == null) return null;
        return among.stream().min(Comparator.comparingDouble(l -> ContentService.distance(at, center(l)))).orElse(null);
    }

    private static double[] at(Call c) {
        try {
            return new double[] {Double.parseDouble(c.param("lat")), Double.parseDouble(c.param("lng"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] center(JsonObject l) {
        JsonObject p = l.getAsJsonObject("center");
        return new double[] {p.get("lat").getAsDouble(), p.get("lng").getAsDouble()};
    }

    private static String lower(JsonObject o, String field) {
        String s = Data.text(o, field);
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static JsonArray array(List<JsonObject> list, boolean geoPicker) {
        JsonArray a = new JsonArray();
        for (JsonObject l : list) a.add(dto(l, geoPicker));
        return a;
    }

    /** A locality as LocationDto (susanin) or GeoPickerLocationDto (geo picker). */
    private static JsonObject dto(JsonObject l, boolean geoPicker) {
        JsonObject o = new JsonObject();
        o.add("geoId", l.get("geoid"));
        o.addProperty("name", Data.text(l, "name"));
        o.add("center", l.get("center"));
        o.add("geoPathArray", l.has("yandexPathArray") ? l.get("yandexPathArray") : new JsonArray());
        o.addProperty("slug", Data.text(l, "slug"));
        o.addProperty("region", Data.text(l, "region") == null ? "" : Data.text(l, "region"));
        o.addProperty("countryGeoId", l.has("_countryGeoId") ? l.get("_countryGeoId").getAsInt() : null);
        if (geoPicker) o.add("bboxCenter", l.get("center"));
        return o;
    }
}
