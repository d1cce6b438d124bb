package backend;

import java.io.IOException;

/**
 * Stand-in for the ads service (the app's AdsApi, key "ads"); the ads service is not rebuilt.
 * It has no ad and no in-app message: `get` answers a Promo with no banners and no pin-ups,
 * `inapps` answers no content (204) and `inapps/{slug}` finds none (404).
 */
final class AdsStandIn {
    void handle(Call c) throws IOException {
        if (c.is("GET", "get")) {
            c.json(200, "{\"banners\":[],\"pinups\":[]}");
        } else if (c.is("GET", "inapps")) {
            c.empty(204);
        }
    }
}
