package backend;

import java.io.IOException;

/**
 * Stand-in for the ads service (the app's AdsApi, key "ads"); the ads service is not rebuilt.
 * It has no ad and no in-app message: `get` and `inapps/{slug}` find nothing (404), `inapps` is
 * answered with no content (204).
 */
final class AdsStandIn {
    void handle(Call c) throws IOException {
        if (c.is("GET", "inapps")) {
            c.empty(204);
        } else {
            c.empty(404);
        }
    }
}
