package backend;

import java.io.IOException;

/**
 * Stand-in for the metrics and click-counter endpoints (RUM, click and schema uploads); the
 * analytics services are not rebuilt. Every report is accepted (204) and dropped.
 */
final class MetricsStandIn {
    void handle(Call c) throws IOException {
        c.empty(204);
    }
}
