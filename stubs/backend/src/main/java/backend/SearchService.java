package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The search API (the app's SearchApi, key "search"), answered in the shape of its DTOs from the
 * records of content.json: location_info (SearchLocationInfo: the retailers with shops in the
 * locality nearest to X-Position-*, grouped by retailer type and by the collections of
 * search.json; the locality of X-Locality-GeoID where one is given), user_segments (UserSegmentsDto:
 * the level-1 segments with offers there), zoom
 * (ChercherAreaResponse: that locality's id), offers/{uuid} and metaoffers/{uuid} (SearchOffer),
 * offers/{uuid}/_similar (the offers of the same segment) and subscriptions (SubscriptionsResponse: the keyword
 * subscriptions of search.json, by their recordId).
 */
final class SearchService {
    private final List<JsonObject> retailers;
    private final List<JsonObject> shops;
    private final List<JsonObject> catalogs;
    private final List<JsonObject> offers;
    private final List<JsonObject> localities;
    private final List<JsonObject> segments;
    private final List<JsonObject> retailerTypes;
    private final List<JsonObject> collections;
    private final List<JsonObject> subscriptions;

    SearchService(Data data) {
        retailers = data.list("content.json", "retailers");
        shops = data.list("content.json", "shops");
        catalogs = data.list("content.json", "catalogs");
        offers = data.list("content.json", "offers");
        localities = data.list("content.json", "localities");
        JsonObject entities = data.object("content.json").getAsJsonObject("entities");
        segments = list(entities, "segments");
        retailerTypes = list(entities, "retailerTypes");
        collections = data.list("search.json", "retailersCollections");
        subscriptions = data.list("search.json", "subscriptions");
    }

    void handle(Call c) throws IOException {
        if (c.is("GET", "location_info")) {
            JsonObject locality = selected(c);
            if (locality != null) c.json(200, Data.withBase(locationInfo(locality, c), c.base));
        } else if (c.is("GET", "user_segments")) {
            JsonObject locality = selected(c);
            if (locality != null) c.json(200, Data.withBase(userSegments(locality), c.base));
        } else if (c.is("GET", "zoom")) {
            JsonObject locality = selected(c);
            if (locality == null) return;
            JsonObject out = new JsonObject();
            out.addProperty("chercherArea", Data.text(locality, "id"));
            c.json(200, out);
        } else if (c.is("GET", "offers/*") || c.is("GET", "metaoffers/*")) {
            JsonObject offer = find(c.segment(1), c.segment(0).equals("metaoffers") ? "metaId" : "id");
            if (offer != null) c.json(200, Data.withBase(searchOffer(offer), c.base));
        } else if (c.is("GET", "offers/*/_similar")) {
            JsonObject offer = find(c.segment(1), "id");
            if (offer == null) return;
            JsonArray similar = new JsonArray();
            for (JsonObject x : offers) {
                if (x != offer && WireJson.key(Data.text(x, "segmentId")) != null
                        && WireJson.key(Data.text(x, "segmentId")).equals(WireJson.key(Data.text(offer, "segmentId")))) {
                    similar.add(searchOffer(x));
                }
            }
            JsonObject out = new JsonObject();
            out.add("offers", similar);
            c.json(200, Data.withBase(out, c.base));
        } else if (c.is("GET", "subscriptions")) {
            JsonObject byId = new JsonObject();
            subscriptions.forEach(x -> byId.add(Data.text(x, "recordId"), x));
            JsonObject out = new JsonObject();
            out.add("subscriptions", byId);
            c.json(200, Data.withBase(out, c.base));
        }
    }

    private JsonObject locationInfo(JsonObject locality, Call c) {
        double[] real = position(c, "X-Real-Position-Latitude", "X-Real-Position-Longitude");
        JsonArray list = new JsonArray();
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        List<String> present = new ArrayList<>();
        for (JsonObject r : retailers) {
            List<JsonObject> local = shops.stream()
                    .filter(s -> eq(s, "retailerId", r, "id") && eq(s, "localityId", locality, "id"))
                    .collect(Collectors.toList());
            if (local.isEmpty()) continue;
            String id = Data.text(r, "id");
            present.add(WireJson.key(id));
            JsonObject info = new JsonObject();
            info.addProperty("typeUuid", Data.text(r, "typeId"));
            info.addProperty("slug", Data.text(r, "slug"));
            info.addProperty("name", Data.text(r, "title"));
            info.addProperty("iconUrl", Data.text(r, "iconUrl"));
            info.addProperty("sqLogoUrl", Data.text(r, "logoUrl"));
            info.addProperty("primaryColor", Data.text(r, "primaryColor"));
            info.addProperty("secondaryColor", Data.text(r, "secondaryColor"));
            JsonObject item = new JsonObject();
            item.addProperty("uuid", id);
            item.add("info", info);
            item.addProperty("label", Data.text(r, "label"));
            JsonObject main = catalogs.stream().filter(cat -> eq(cat, "retailerId", r, "id"))
                    .max(Comparator.comparing(cat -> cat.has("main") && cat.get("main").getAsBoolean())).orElse(null);
            if (main != null) {
                item.addProperty("catalogUuid", Data.text(main, "id"));
                item.addProperty("catalogCover", Data.text(main, "coverUrl"));
            }
            JsonArray nearest = new JsonArray();
            local.stream()
                    .sorted(Comparator.comparingDouble(s -> real == null ? 0 : ContentService.distance(real, point(s.getAsJsonObject("pos")))))
                    .forEach(s -> {
                        JsonObject shop = new JsonObject();
                        shop.addProperty("uuid", Data.text(s, "id"));
                        JsonObject pos = new JsonObject();
                        pos.add("lat", s.getAsJsonObject("pos").get("lat"));
                        pos.add("lon", s.getAsJsonObject("pos").get("lng"));
                        shop.add("pos", pos);
                        nearest.add(shop);
                    });
            item.add("nearestShops", nearest);
            item.addProperty("offersCount", offers.stream().filter(x -> eq(x, "retailerId", r, "id")).count());
            list.add(item);
            byType.computeIfAbsent(WireJson.key(Data.text(r, "typeId")), k -> new JsonArray()).add(id);
        }
        JsonArray types = new JsonArray();
        for (JsonObject t : retailerTypes) {
            JsonArray items = byType.get(WireJson.key(Data.text(t, "id")));
            if (items == null) continue;
            JsonObject type = new JsonObject();
            type.addProperty("uuid", Data.text(t, "id"));
            type.addProperty("name", Data.text(t, "name"));
            type.add("items", items);
            types.add(type);
        }
        JsonArray cols = new JsonArray();
        for (JsonObject col : collections) {
            JsonArray items = new JsonArray();
            Data.texts(col, "items").stream().filter(id -> present.contains(WireJson.key(id))).forEach(items::add);
            if (items.isEmpty()) continue;
            JsonObject out = new JsonObject();
            out.addProperty("name", Data.text(col, "name"));
            out.addProperty("slug", Data.text(col, "slug"));
            out.add("items", items);
            cols.add(out);
        }
        JsonObject out = new JsonObject();
        out.add("retailersCollections", cols);
        out.add("retailersByType", types);
        out.add("retailers", list);
        return out;
    }

    private JsonObject userSegments(JsonObject locality) {
        JsonArray list = new JsonArray();
        for (JsonObject s : segments) {
            if (!s.has("level") || s.get("level").getAsLong() != 1) continue;
            boolean offered = offers.stream().anyMatch(x -> eq(x, "segmentId", s, "id") && offeredIn(x, locality));
            if (!offered) continue;
            JsonObject o = new JsonObject();
            o.addProperty("uuid", Data.text(s, "id"));
            o.addProperty("name", Data.text(s, "title"));
            o.addProperty("image", Data.text(s, "iconUrl"));
            o.addProperty("deeplink", Data.text(s, "_deeplink"));
            o.add("ordernum", s.get("ordernum"));
            o.add("level", s.get("level"));
            o.addProperty("slug", Data.text(s, "slug"));
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("segments", list);
        return out;
    }

    private boolean offeredIn(JsonObject offer, JsonObject locality) {
        for (String catalogId : Data.texts(offer, "catalogIds")) {
            JsonObject cat = ContentService.byId(catalogs, catalogId);
            if (cat == null) continue;
            for (JsonObject s : shops) {
                boolean inCatalog = (cat.has("inAnyShop") && cat.get("inAnyShop").getAsBoolean() && eq(s, "retailerId", cat, "retailerId"))
                        || Data.texts(cat, "shopIds").stream().map(WireJson::key).anyMatch(k -> k.equals(ContentService.key(s)));
                if (inCatalog && eq(s, "localityId", locality, "id")) return true;
            }
        }
        return false;
    }

    private JsonObject searchOffer(JsonObject x) {
        JsonObject o = new JsonObject();
        o.addProperty("uuid", Data.text(x, "id"));
        o.addProperty("metaUuid", Data.text(x, "metaId"));
        o.addProperty("title", Data.text(x, "description"));
        o.addProperty("imageUrl", Data.text(x, "imageUrl"));
        if (x.has("discountPercent")) o.add("discountPercent", x.get("discountPercent"));
        if (x.has("discountUnit")) o.add("discountUnit", x.get("discountUnit"));
        if (x.has("quantity")) o.add("quantity", x.get("quantity"));
        if (x.has("quantityUnit")) o.add("quantityUnit", x.get("quantityUnit"));
        if (x.has("quantityType")) o.add("quantityType", x.get("quantityType"));
        if (x.has("priceIsFrom")) o.add("priceIsFrom", x.get("priceIsFrom"));
        JsonArray ids = new JsonArray();
        ids.add(Data.text(x, "id"));
        o.add("offerUuids", ids);
        JsonArray compilations = new JsonArray();
        Data.texts(x, "compilationIds").forEach(compilations::add);
        o.add("compilationsUuids", compilations);
        return o;
    }

    private JsonObject find(String id, String field) {
        for (JsonObject x : offers) {
            if (WireJson.key(id).equals(WireJson.key(Data.text(x, field)))) return x;
        }
        return null;
    }

    /** The selected city: the locality of X-Locality-GeoID, else the one nearest to X-Position-*. */
    private JsonObject selected(Call c) {
        String geoId = c.header("X-Locality-GeoID");
        for (JsonObject l : localities) {
            if (geoId != null && geoId.equals(Data.text(l, "geoid"))) return l;
        }
        double[] at = position(c, "X-Position-Latitude", "X-Position-Longitude");
        if (at == null) return null;
        return localities.stream().filter(l -> l.has("center"))
                .min(Comparator.comparingDouble(l -> ContentService.distance(at, point(l.getAsJsonObject("center"))))).orElse(null);
    }

    private static double[] position(Call c, String latHeader, String lngHeader) {
        try {
            return new double[] {Double.parseDouble(c.header(latHeader)), Double.parseDouble(c.header(lngHeader))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] point(JsonObject p) {
        return new double[] {p.get("lat").getAsDouble(), p.get("lng").getAsDouble()};
    }

    private static boolean eq(JsonObject a, String fieldA, JsonObject b, String fieldB) {
        String x = WireJson.key(Data.text(a, fieldA));
        return x != null && x.equals(WireJson.key(Data.text(b, fieldB)));
    }

    private static List<JsonObject> list(JsonObject o, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (o != null && o.has(name)) o.getAsJsonArray(name).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }
}
