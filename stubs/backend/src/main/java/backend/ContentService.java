package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zennolix.protobuf.content.v3.mobile.Catalog;
import com.zennolix.protobuf.content.v3.mobile.Catalogs;
import com.zennolix.protobuf.content.v3.mobile.Entities;
import com.zennolix.protobuf.content.v3.mobile.Filter;
import com.zennolix.protobuf.content.v3.mobile.Location;
import com.zennolix.protobuf.content.v3.mobile.LocationInfo;
import com.zennolix.protobuf.content.v3.mobile.Map;
import com.zennolix.protobuf.content.v3.mobile.Offer;
import com.zennolix.protobuf.content.v3.mobile.Retailer;
import com.zennolix.protobuf.content.v3.mobile.Shop;
import com.zennolix.protobuf.content.v3.mobile.Shops;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import okio.ByteString;

/**
 * The content API (the app's ContentApi, key "higgs"): retailers, shops, catalogs, offers and
 * localities from content.json, answered as the app's content/v3/mobile protobuf messages.
 */
final class ContentService {
    private final List<JsonObject> retailers;
    private final List<JsonObject> shops;
    private final List<JsonObject> catalogs;
    private final List<JsonObject> offers;
    private final List<JsonObject> localities;
    private final JsonObject entities;

    ContentService(Data data) {
        retailers = data.list("content.json", "retailers");
        shops = data.list("content.json", "shops");
        catalogs = data.list("content.json", "catalogs");
        offers = data.list("content.json", "offers");
        localities = data.list("content.json", "localities");
        JsonObject root = data.object("content.json");
        entities = root.has("entities") ? root.getAsJsonObject("entities") : new JsonObject();
        // every record is built once here, so a slip in the data folder shows at start
        retailers.forEach(r -> retailer(r, ""));
        shops.forEach(x -> shop(x, true, ""));
        catalogs.forEach(x -> catalog(x, true, ""));
        WireJson.build(Entities.class, entities);
    }

    void handle(Call c) throws IOException {
        if (c.is("GET", "catalogs/*")) {
            JsonObject catalog = byId(catalogs, c.segment(1));
            if (catalog != null) c.proto(catalog(catalog, false, c.base));
        } else if (c.is("GET", "catalogs/*/offers")) {
            JsonObject catalog = byId(catalogs, c.segment(1));
            if (catalog != null) c.proto(catalog(catalog, true, c.base));
        } else if (c.is("GET", "offers/*")) {
            JsonObject offer = byId(offers, c.segment(1));
            if (offer != null) c.proto(offer(offer, c.base));
        } else if (c.is("GET", "locations/*/offers/*")) {
            JsonObject locality = bySlug(localities, c.segment(1));
            JsonObject offer = byId(offers, c.segment(3));
            // the offer is answered for the locality only where one of its catalogs holds there
            if (locality != null && offer != null
                    && catalogsOf(offer).stream().anyMatch(cat -> holdsIn(cat, locality))) {
                c.proto(offer(offer, c.base));
            }
        } else if (c.is("GET", "retailers/*")) {
            JsonObject retailer = byId(retailers, c.segment(1));
            if (retailer != null) c.proto(retailer(retailer, c.base));
        } else if (c.is("GET", "shops/*")) {
            JsonObject shop = byId(shops, c.segment(1));
            if (shop != null) c.proto(shop(shop, true, c.base));
        } else if (c.is("GET", "entities")) {
            c.proto(WireJson.build(Entities.class, based(entities, c.base)));
        } else if (c.is("GET", "locations/*")) {
            JsonObject locality = bySlug(localities, c.segment(1));
            if (locality != null) c.proto(location(locality, c.base));
        } else if (c.is("GET", "locations/*/retailers/*")) {
            JsonObject locality = bySlug(localities, c.segment(1));
            JsonObject retailer = bySlug(retailers, c.segment(3));
            if (retailer == null) retailer = byId(retailers, c.segment(3));
            if (locality != null && retailer != null) c.proto(locationInfo(locality, List.of(retailer), c.base));
        } else if (c.is("GET", "location/info")) {
            JsonObject locality = nearestLocality(c);
            if (locality != null) c.proto(locationInfo(locality, retailers, c.base));
        } else if (c.is("GET", "location/retailers/*/shops")) {
            JsonObject retailer = byId(retailers, c.segment(2));
            if (retailer != null) c.proto(new Shops.Builder().shops(retailerShopsNear(c, retailer)).build());
        } else if (c.is("GET", "location/retailers/*/catalogs/offers")) {
            JsonObject retailer = byId(retailers, c.segment(2));
            JsonObject locality = nearestLocality(c);
            if (retailer != null && locality != null) {
                List<Catalog> list = new ArrayList<>();
                for (JsonObject cat : catalogs) {
                    if (same(cat, "retailerId", retailer) && holdsIn(cat, locality)) list.add(catalog(cat, true, c.base));
                }
                c.proto(new Catalogs.Builder().catalogs(list).build());
            }
        } else if (c.is("GET", "*/*/*/map/tile")) {
            c.proto(tile(c, c.params("shop"), c.params("retailer"), c.params("retailer_type"), c.params("offer")));
        } else if (c.is("POST", "*/*/*/map/tile")) {
            Filter filter = Filter.ADAPTER.decode(c.body);
            c.proto(tile(c, hex(filter.shopIds), hex(filter.retailerIds), hex(filter.retailerTypeIds), hex(filter.offerIds)));
        }
    }

    // region messages

    private Retailer retailer(JsonObject r, String base) {
        JsonObject o = based(r, base);
        o.addProperty("totalOffers", offers.stream().filter(x -> same(x, "retailerId", r)).count());
        return WireJson.build(Retailer.class, o);
    }

    private Shop shop(JsonObject s, boolean withLocation, String base) {
        JsonObject o = based(s, base);
        Set<String> shopCatalogs = new HashSet<>();
        for (JsonObject cat : catalogs) {
            if (Data.texts(cat, "shopIds").stream().map(WireJson::key).anyMatch(k -> k.equals(key(s)))) shopCatalogs.add(key(cat));
        }
        JsonArray ids = new JsonArray();
        catalogs.stream().filter(cat -> shopCatalogs.contains(key(cat))).forEach(cat -> ids.add(Data.text(cat, "id")));
        o.add("catalogIds", ids);
        o.addProperty("totalOffers", offers.stream()
                .filter(x -> Data.texts(x, "catalogIds").stream().map(WireJson::key).anyMatch(shopCatalogs::contains)).count());
        JsonObject locality = byId(localities, Data.text(s, "localityId"));
        if (locality != null) {
            o.addProperty("locality", Data.text(locality, "name"));
            if (withLocation) o.add("location", based(locality, base));
        }
        return WireJson.build(Shop.class, o);
    }

    private Catalog catalog(JsonObject cat, boolean withOffers, String base) {
        JsonObject o = based(cat, base);
        List<JsonObject> own = offers.stream()
                .filter(x -> Data.texts(x, "catalogIds").stream().map(WireJson::key).anyMatch(k -> k.equals(key(cat))))
                .collect(Collectors.toList());
        o.addProperty("totalOffers", own.size());
        if (withOffers) {
            JsonArray list = new JsonArray();
            for (JsonObject x : own) list.add(offerJson(x, base));
            o.add("offers", list);
        }
        return WireJson.build(Catalog.class, o);
    }

    private JsonObject offerJson(JsonObject x, String base) {
        JsonObject o = based(x, base);
        JsonObject retailer = byId(retailers, Data.text(x, "retailerId"));
        if (retailer != null) o.addProperty("retailerName", Data.text(retailer, "title"));
        return o;
    }

    private Offer offer(JsonObject x, String base) {
        return WireJson.build(Offer.class, offerJson(x, base));
    }

    private Location location(JsonObject locality, String base) {
        return WireJson.build(Location.class, based(locality, base));
    }

    /** The locality with the given retailers' shops in it and their catalogs that hold there. */
    private LocationInfo locationInfo(JsonObject locality, List<JsonObject> among, String base) {
        List<Retailer> rs = new ArrayList<>();
        List<Shop> ss = new ArrayList<>();
        List<Catalog> cs = new ArrayList<>();
        for (JsonObject r : among) {
            List<JsonObject> local = shops.stream()
                    .filter(s -> same(s, "retailerId", r) && same(s, "localityId", locality)).collect(Collectors.toList());
            if (local.isEmpty()) continue;
            rs.add(retailer(r, base));
            for (JsonObject s : local) ss.add(shop(s, false, base));
            for (JsonObject cat : catalogs) {
                if (same(cat, "retailerId", r) && holdsIn(cat, locality)) cs.add(catalog(cat, false, base));
            }
        }
        return new LocationInfo.Builder().location(location(locality, base)).retailers(rs).shops(ss).catalogs(cs).build();
    }

    private List<Shop> retailerShopsNear(Call c, JsonObject retailer) {
        double[] at = position(c);
        return shops.stream()
                .filter(s -> same(s, "retailerId", retailer))
                .sorted(Comparator.comparingDouble(s -> at == null ? 0 : distance(at, pos(s))))
                .map(s -> shop(s, false, c.base))
                .collect(Collectors.toList());
    }

    /** Shops inside the bounds of tile z/x/y (Web Mercator), narrowed by the filters given. */
    private Map tile(Call c, List<String> shopIds, List<String> retailerIds, List<String> typeIds, List<String> offerIds) {
        int z = Integer.parseInt(c.segment(0));
        int x = Integer.parseInt(c.segment(1));
        int y = Integer.parseInt(c.segment(2));
        double n = Math.pow(2, z);
        double west = x / n * 360 - 180;
        double east = (x + 1) / n * 360 - 180;
        double north = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / n))));
        double south = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * (y + 1) / n))));
        Set<String> shopKeys = keys(shopIds);
        Set<String> retailerKeys = keys(retailerIds);
        Set<String> typeKeys = keys(typeIds);
        Set<String> offerCatalogs = new HashSet<>();
        for (String id : offerIds) {
            JsonObject offer = byId(offers, id);
            if (offer != null) Data.texts(offer, "catalogIds").forEach(k -> offerCatalogs.add(WireJson.key(k)));
        }
        List<Shop> inside = new ArrayList<>();
        for (JsonObject s : shops) {
            double[] p = pos(s);
            if (p == null || p[0] < south || p[0] >= north || p[1] < west || p[1] >= east) continue;
            if (!shopKeys.isEmpty() && !shopKeys.contains(key(s))) continue;
            if (!retailerKeys.isEmpty() && !retailerKeys.contains(WireJson.key(Data.text(s, "retailerId")))) continue;
            if (!typeKeys.isEmpty()) {
                JsonObject r = byId(retailers, Data.text(s, "retailerId"));
                if (r == null || !typeKeys.contains(WireJson.key(Data.text(r, "typeId")))) continue;
            }
            if (!offerIds.isEmpty() && catalogs.stream().noneMatch(cat -> offerCatalogs.contains(key(cat))
                    && (isTrue(cat, "inAnyShop") || Data.texts(cat, "shopIds").stream().map(WireJson::key).anyMatch(k -> k.equals(key(s)))))) {
                continue;
            }
            inside.add(shop(s, false, c.base));
        }
        return new Map.Builder().shops(inside).build();
    }

    // endregion

    // region lookups

    private List<JsonObject> catalogsOf(JsonObject offer) {
        List<JsonObject> out = new ArrayList<>();
        for (String id : Data.texts(offer, "catalogIds")) {
            JsonObject cat = byId(catalogs, id);
            if (cat != null) out.add(cat);
        }
        return out;
    }

    /** A catalog holds in a locality when it is valid in any shop or in one of the locality's shops. */
    private boolean holdsIn(JsonObject cat, JsonObject locality) {
        if (isTrue(cat, "inAnyShop")) {
            return shops.stream().anyMatch(s -> same(s, "retailerId", byId(retailers, Data.text(cat, "retailerId")))
                    && same(s, "localityId", locality));
        }
        for (String shopId : Data.texts(cat, "shopIds")) {
            JsonObject s = byId(shops, shopId);
            if (s != null && same(s, "localityId", locality)) return true;
        }
        return false;
    }

    private JsonObject nearestLocality(Call c) {
        double[] at = position(c);
        if (at == null) return null;
        return localities.stream().filter(l -> l.has("center"))
                .min(Comparator.comparingDouble(l -> distance(at, point(l.getAsJsonObject("center"))))).orElse(null);
    }

    private static double[] position(Call c) {
        try {
            return new double[] {Double.parseDouble(c.header("X-Latitude")), Double.parseDouble(c.header("X-Longitude"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] pos(JsonObject shop) {
        return shop.has("pos") ? point(shop.getAsJsonObject("pos")) : null;
    }

    private static double[] point(JsonObject p) {
        return new double[] {p.get("lat").getAsDouble(), p.get("lng").getAsDouble()};
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    static JsonObject byId(List<JsonObject> list, String id) {
        if (id == null) return null;
        String k = WireJson.key(id);
        for (JsonObject o : list) if (k.equals(key(o))) return o;
        return null;
    }

    static JsonObject bySlug(List<JsonObject> list, String slug) {
        for (JsonObject o : list) if (slug != null && slug.equals(Data.text(o, "slug"))) return o;
        return null;
    }

    private static boolean same(JsonObject o, String field, JsonObject target) {
        return target != null && key(target).equals(WireJson.key(Data.text(o, field)));
    }

    private static boolean isTrue(JsonObject o, String field) {
        return o.has(field) && o.get(field).getAsBoolean();
    }

    static String key(JsonObject o) {
        return WireJson.key(Data.text(o, "id"));
    }

    private static Set<String> keys(List<String> ids) {
        return ids.stream().map(WireJson::key).collect(Collectors.toSet());
    }

    private static List<String> hex(List<ByteString> ids) {
        return ids.stream().map(ByteString::hex).collect(Collectors.toList());
    }

    static JsonObject based(JsonObject o, String base) {
        JsonElement e = JsonParser.parseString(Data.withBase(o, base));
        return e.getAsJsonObject();
    }

    // endregion
}
