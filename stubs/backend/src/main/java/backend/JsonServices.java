package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The JSON services of the app, answered from the data folder in the shape of the app's DTOs:
 * the mosaic pages and blocks (MosaicApi: MosaicPage, the blocks' DivKit cards), the stories
 * (StoriesApi: StoriesResponse, StoryDto), the coupons (CouponsLoader: Coupons), the search
 * suggestions (SuggestApi: HistorySuggest, PlaceholdersSuggest), the shared shopping lists
 * (ShareobApi: ShareobDataDto stored as posted, ShareobUrlDto), the calibrator (its config,
 * CalibratorResponse, and the abt experiments) and the vital endpoints (VitalEndpointsDto), and the
 * web apps' manifests and pages and the placeholder images.
 */
final class JsonServices {
    /** Blocks of a mosaic page answered per request; the rest follow by `next`. */
    static final int MOSAIC_PAGE_SIZE = 3;

    private final Data data;
    private final Map<String, String> shares = new HashMap<>();

    JsonServices(Data data) {
        this.data = data;
    }

    // region mosaic

    /** GET pages/{page}?next=: the page's blocks from `next` (an index, empty for the start) on. */
    void mosaic(Call c) throws IOException {
        if (c.is("GET", "pages/*")) {
            JsonElement page = data.read("mosaic/pages/" + c.segment(1) + ".json");
            if (page == null) return;
            JsonObject o = page.getAsJsonObject();
            JsonArray blocks = o.getAsJsonArray("blocks");
            int from;
            try {
                String next = c.param("next");
                from = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
            } catch (NumberFormatException e) {
                c.empty(400);
                return;
            }
            JsonArray part = new JsonArray();
            for (int i = from; i < Math.min(blocks.size(), from + MOSAIC_PAGE_SIZE); i++) part.add(blocks.get(i));
            JsonObject out = new JsonObject();
            out.add("id", o.get("id"));
            out.add("versionId", o.get("versionId"));
            int end = from + MOSAIC_PAGE_SIZE;
            if (end < blocks.size()) out.addProperty("next", String.valueOf(end));
            else out.add("next", JsonNull.INSTANCE);
            out.add("blocks", part);
            c.json(200, Data.withBase(out, c.base));
        } else if (c.is("GET", "blocks")) {
            JsonObject all = data.object("mosaic/blocks.json");
            JsonArray found = new JsonArray();
            for (JsonElement e : all.getAsJsonArray("blocks")) {
                if (c.params("id").contains(Data.text(e.getAsJsonObject(), "id"))) found.add(e);
            }
            if (found.isEmpty()) return;
            JsonObject out = new JsonObject();
            if (all.has("templates")) out.add("templates", all.get("templates"));
            out.add("blocks", found);
            c.json(200, Data.withBase(out, c.base));
        }
    }

    // endregion

    // region stories

    /** GET stories: the previews (a story without its slides); GET stories/{uuid}: the whole story. */
    void stories(Call c) throws IOException {
        JsonObject root = data.object("stories.json");
        List<JsonObject> stories = data.list("stories.json", "stories");
        if (c.is("GET", "stories")) {
            JsonObject out = new JsonObject();
            if (root.has("headerText")) out.add("headerText", root.get("headerText"));
            if (root.has("position")) out.add("position", root.get("position"));
            JsonArray previews = new JsonArray();
            for (JsonObject s : stories) {
                JsonObject p = s.deepCopy();
                p.remove("slides");
                previews.add(p);
            }
            out.add("stories", previews);
            c.json(200, Data.withBase(out, c.base));
        } else if (c.is("GET", "stories/*")) {
            for (JsonObject s : stories) {
                if (c.segment(1).equals(Data.text(s, "uuid"))) {
                    JsonObject story = s.deepCopy();
                    story.remove("isWithBorder");
                    c.json(200, Data.withBase(story, c.base));
                    return;
                }
            }
        }
    }

    // endregion

    // region coupons

    /** The coupon campaigns offered on the asking platform (a campaign without "platforms" is offered on all). */
    void coupons(Call c) throws IOException {
        JsonObject root = data.object("coupons.json");
        JsonObject campaigns = root.has("campaigns") ? root.getAsJsonObject("campaigns") : new JsonObject();
        JsonObject out = new JsonObject();
        String platform = c.param("platform");
        for (Map.Entry<String, JsonElement> e : campaigns.entrySet()) {
            List<String> platforms = Data.texts(e.getValue().getAsJsonObject(), "platforms");
            if (platforms.isEmpty() || platforms.contains(platform)) out.add(e.getKey(), e.getValue());
        }
        JsonObject response = new JsonObject();
        response.add("campaigns", out);
        c.json(200, Data.withBase(response, c.base));
    }

    // endregion

    // region suggest

    /** GET /history?mode=: the history title of that mode; GET /placeholders: the search placeholders. */
    void suggest(Call c) throws IOException {
        JsonObject root = data.object("suggest.json");
        if (c.is("GET", "history")) {
            JsonObject history = root.has("history") ? root.getAsJsonObject("history") : new JsonObject();
            JsonElement title = history.get(c.param("mode") == null ? "" : c.param("mode"));
            if (title == null) return;
            JsonObject out = new JsonObject();
            out.add("title", title);
            c.json(200, out);
        } else if (c.is("GET", "placeholders")) {
            JsonObject out = new JsonObject();
            out.add("data", root.has("placeholders") ? root.get("placeholders") : new JsonArray());
            c.json(200, out);
        }
    }

    // endregion

    // region shareob

    /**
     * The host of the app's app links (the app's mainAppLinksHost): a share's URL is the link that
     * opens the list in the app, https://{host}/s/{id}.
     */
    static final String APP_LINKS_HOST = "dealsapp.example";

    /**
     * POST shares stores the posted list (a ShareobDataDto) under a new id and answers its app
     * link; GET shares/{id} gives the stored list back as it was posted.
     */
    void shareob(Call c) throws IOException {
        if (c.is("POST", "shares")) {
            JsonElement list;
            try {
                list = JsonParser.parseString(c.bodyText());
            } catch (RuntimeException e) {
                c.empty(400);
                return;
            }
            if (!list.isJsonObject() || !list.getAsJsonObject().has("items") || !list.getAsJsonObject().has("customItems")) {
                c.empty(400);
                return;
            }
            String id = UUID.randomUUID().toString();
            synchronized (shares) {
                shares.put(id, list.toString());
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", "https://" + APP_LINKS_HOST + "/s/" + id);
            c.json(201, out);
        } else if (c.is("GET", "shares/*")) {
            String list;
            synchronized (shares) {
                list = shares.get(c.segment(1));
            }
            if (list != null) c.json(200, list);
        }
    }

    // endregion

    // region calibrator, vital endpoints, web apps

    /** GET config: the calibrator config; GET abt: the running experiments, base64 in Zennolix-Exp. */
    void config(Call c) throws IOException {
        if (c.is("GET", "config")) {
            JsonElement config = data.read("calibrator.json");
            if (config != null) c.json(200, Data.withBase(config, c.base));
        } else if (c.is("GET", "abt")) {
            JsonElement experiments = data.read("abt.json");
            String json = experiments == null ? "[]" : experiments.toString();
            c.exchange.getResponseHeaders().set("Zennolix-Exp",
                    Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
            c.empty(200);
        }
    }

    /** The vital endpoints: the ads, usr and calibrator services of this server, and this list itself. */
    void vitalEndpoints(Call c) throws IOException {
        JsonObject out = new JsonObject();
        out.add("ads", one(c.base + LocalBackend.ADS));
        out.add("usr", one(c.base + LocalBackend.USR));
        out.add("calibrator", one(c.base + LocalBackend.CONFIG));
        JsonArray endpoints = new JsonArray();
        JsonObject self = new JsonObject();
        self.addProperty("url", c.base + LocalBackend.VITAL);
        endpoints.add(self);
        out.add("endpoints", endpoints);
        c.json(200, out);
    }

    /** A file of the data folder's webapps/ (the web apps' manifests and pages) or images/ (placeholder art). */
    void files(Call c, String folder) throws IOException {
        if (!c.method.equals("GET")) return;
        String relative = folder + String.join("/", c.path);
        byte[] bytes = data.bytes(relative);
        if (bytes == null) return;
        String type = relative.endsWith(".json") ? "application/json; charset=utf-8"
                : relative.endsWith(".html") ? "text/html; charset=utf-8"
                : relative.endsWith(".png") ? "image/png" : "application/octet-stream";
        if (type.contains("charset")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{{base}}", c.base).getBytes(StandardCharsets.UTF_8);
        }
        c.send(200, type, bytes);
    }

    private static JsonArray one(String url) {
        JsonArray a = new JsonArray();
        a.add(url);
        return a;
    }

    // endregion
}
