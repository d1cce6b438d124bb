package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Executors;

/**
 * A local replacement of the app's backend: one HTTP server on 127.0.0.1 that answers the app's
 * clients from a data folder loaded at start.
 *
 * <pre>java -cp ... backend.LocalBackend PORT [DATA_FOLDER]</pre>
 *
 * Each service sits under its own path on this server; these are the URLs the app is pointed at
 * (the endpoint overrides, the vital URLs, the sign-in host override, the payment SDK's
 * LOCALTESTING paths, which are fixed to port 8080).
 */
public final class LocalBackend {
    static final String CONTENT = "/content/";
    static final String CASHBACK = "/cb/";
    static final String USR = "/usr/";
    static final String CONFIG = "/config/";
    static final String VITAL = "/api/v1/vital-endpoints";
    static final String MOSAIC = "/mosaic/";
    static final String STORIES = "/storyteller/";
    static final String SEARCH = "/search/";
    static final String SHAREOB = "/shareob/";
    static final String COUPONS = "/coupons";
    static final String SUSANIN = "/susanin/";
    static final String GEOPICKER = "/geopicker/";
    static final String WEBAPPS = "/webapps/";
    static final String IMAGES = "/images/";
    static final String ADS = "/ads/";
    static final String PASSPORT = "/passport/";
    static final String MOBPAYMENT = "/mobpayment/v1/";
    static final String DIEHARD = "/diehard/api/";
    static final String METRICS = "/metrics/";
    /** The suggest client asks for absolute paths (/history, /placeholders) from the host root. */
    static final String SUGGEST_HISTORY = "/history";
    static final String SUGGEST_PLACEHOLDERS = "/placeholders";

    private final HttpServer server;
    private final ContentService content;
    private final CashbackService cashback;
    private final JsonServices json;
    private final SearchService search;
    private final LocalityService localities;
    private final AdsStandIn ads = new AdsStandIn();
    private final PassportStandIn passport = new PassportStandIn();
    private final UsrService usr = new UsrService(passport);
    private final PaymentStandIn payment = new PaymentStandIn();
    private final MetricsStandIn metrics = new MetricsStandIn();

    public LocalBackend(int port, Path dataFolder) throws IOException {
        Data data = new Data(dataFolder);
        content = new ContentService(data);
        cashback = new CashbackService(data);
        json = new JsonServices(data);
        search = new SearchService(data);
        localities = new LocalityService(data);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(8));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** The port actually bound (port 0 on the command line picks a free one). */
    public int port() {
        return server.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Call call = null;
        try {
            if (path.startsWith(CONTENT)) {
                content.handle(call = new Call(exchange, path.substring(CONTENT.length())));
            } else if (path.startsWith(CASHBACK)) {
                cashback.handle(call = new Call(exchange, path.substring(CASHBACK.length())));
            } else if (path.startsWith(USR)) {
                usr.handle(call = new Call(exchange, path.substring(USR.length())));
            } else if (path.startsWith(CONFIG)) {
                json.config(call = new Call(exchange, path.substring(CONFIG.length())));
            } else if (path.equals(VITAL)) {
                json.vitalEndpoints(call = new Call(exchange, ""));
            } else if (path.startsWith(MOSAIC)) {
                json.mosaic(call = new Call(exchange, path.substring(MOSAIC.length())));
            } else if (path.startsWith(STORIES)) {
                json.stories(call = new Call(exchange, path.substring(STORIES.length())));
            } else if (path.startsWith(SEARCH)) {
                search.handle(call = new Call(exchange, path.substring(SEARCH.length())));
            } else if (path.startsWith(SHAREOB)) {
                json.shareob(call = new Call(exchange, path.substring(SHAREOB.length())));
            } else if (path.equals(COUPONS) || path.equals(COUPONS + "/")) {
                json.coupons(call = new Call(exchange, ""));
            } else if (path.startsWith(SUSANIN)) {
                localities.susanin(call = new Call(exchange, path.substring(SUSANIN.length())));
            } else if (path.startsWith(GEOPICKER)) {
                localities.geopicker(call = new Call(exchange, path.substring(GEOPICKER.length())));
            } else if (path.equals(SUGGEST_HISTORY) || path.equals(SUGGEST_PLACEHOLDERS)) {
                json.suggest(call = new Call(exchange, path));
            } else if (path.startsWith(WEBAPPS)) {
                json.files(call = new Call(exchange, path.substring(WEBAPPS.length())), "webapps/");
            } else if (path.startsWith(IMAGES)) {
                json.files(call = new Call(exchange, path.substring(IMAGES.length())), "images/");
            } else if (path.startsWith(ADS)) {
                ads.handle(call = new Call(exchange, path.substring(ADS.length())));
            } else if (path.startsWith(PASSPORT)) {
                passport.handle(call = new Call(exchange, path.substring(PASSPORT.length())));
            } else if (path.startsWith(MOBPAYMENT)) {
                payment.mobileBackend(call = new Call(exchange, path.substring(MOBPAYMENT.length())));
            } else if (path.startsWith(DIEHARD)) {
                payment.diehard(call = new Call(exchange, path.substring(DIEHARD.length())));
            } else if (path.startsWith(METRICS)) {
                metrics.handle(call = new Call(exchange, path.substring(METRICS.length())));
            }
            if (call == null || !call.answered) {
                if (call == null) call = new Call(exchange, "");
                call.empty(404);
            }
        } catch (java.net.ProtocolException | java.io.EOFException e) {
            // a protobuf body that does not decode
            if (call == null || !call.answered) exchange.sendResponseHeaders(400, -1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            if (call == null || !call.answered) exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: backend.LocalBackend PORT [DATA_FOLDER]");
            System.exit(2);
        }
        Path data = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs", "backend", "data");
        LocalBackend backend = new LocalBackend(Integer.parseInt(args[0]), data);
        backend.start();
        System.out.println("backend on http://127.0.0.1:" + backend.port() + "/ with data " + data.toAbsolutePath());
    }
}
