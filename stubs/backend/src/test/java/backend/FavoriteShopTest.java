package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.ShopRepository;
import app.di.AppComponent3;
import com.zennolix.android.model.CartKeysKtKt;
import app.webview.JsonValue;
import com.zennolix.android.model.webapp.handler.FavoriteHandler;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * A web app adds a shop to the favourites (JS favorite.add): the app loads the shop from this server's content
 * and adds it to its favourites, answering true; the favourite stays stored, read back through the app's own content
 * repository (the one its graph builds, as the favourites read it on a restart).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FavoriteShopTest {
    private static final String RETAILER = "00000000-0000-4000-8000-000000000021";
    private static final String SHOP = "00000000-0000-4000-8000-000000000031";

    @Test
    public void shopAddedByTheWebAppIsLoadedAndAdded() throws Exception {
        try (JobStart app = new JobStart()) {
            AppComponent3 component = app.component();
            FavoriteHandler handler = new FavoriteHandler(component.getMoshi(), component.getWebAppSessionStore());
            assertEquals("true", call(app, handler, "favorite.add", "{\"type\":\"shop\",\"params\":{\"retailerUuid\":\""
                    + RETAILER + "\",\"shopUuid\":\"" + SHOP + "\"}}"));
            ShopRepository store = component.getDevMenu().getFileCache();
            boolean stored = Single.fromCallable(store::getActiveShops).subscribeOn(Schedulers.io()).blockingGet()
                    .stream().anyMatch(s -> SHOP.equals(CartKeysKtKt.uuidToString(s.getId())));
            assertTrue(stored);

            // the shop's retailer added in its turn becomes a favourite as a whole
            assertEquals("true", call(app, handler, "favorite.add", "{\"type\":\"retailer\",\"params\":{\"retailerUuid\":\""
                    + RETAILER + "\"}}"));
            String all = call(app, handler, "favorite.all", null);
            assertTrue(all, all.contains("{\"type\":\"retailer\",\"params\":{\"retailerUuid\":\"" + RETAILER + "\""));
        }
    }

    private static String call(JobStart app, FavoriteHandler handler, String method, String json) throws Exception {
        TestObserver<? extends JsonValue> answer = handler.handle(method, json == null ? null : () -> json)
                .subscribeOn(Schedulers.io()) // the bridge's thread, not the main one
                .test();
        for (int i = 0; i < 100 && answer.valueCount() == 0 && answer.errorCount() == 0; i++) {
            JobStart.waitFor(app.root, v -> true);
        }
        answer.assertNoErrors();
        // the favourites' save runs 500 ms after the change, while the app goes on
        for (int i = 0; i < 50; i++) JobStart.waitFor(app.root, v -> true);
        return answer.values().get(0).toJsonString();
    }
}
