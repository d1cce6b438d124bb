package backend;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.room.Room;
import app.datasync.FavoritesRepository;
import app.di.AppComponent3;
import app.webview.JsonValue;
import com.zennolix.android.data.room.MiscDatabase;
import com.zennolix.android.data.room.UsrDatabase;
import com.zennolix.android.model.webapp.handler.FavoriteHandler;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * J9: a web app adds a shop to the favourites (JS favorite.add): the app loads the shop from this server's content
 * and stores it, and the favourites store, opened afresh on the app's own databases, reads the shop back.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FavoriteShopTest {
    private static final String RETAILER = "00000000-0000-4000-8000-000000000021";
    private static final String SHOP = "00000000-0000-4000-8000-000000000031";

    @Test
    public void shopAddedByTheWebAppIsStoredOnTheDevice() throws Exception {
        try (JobStart app = new JobStart()) {
            AppComponent3 component = app.component();
            TestObserver<? extends JsonValue> added = new FavoriteHandler(component.getMoshi(), component.getWebAppSessionStore())
                    .handle("favorite.add", () -> "{\"type\":\"shop\",\"params\":{\"retailerUuid\":\"" + RETAILER
                            + "\",\"shopUuid\":\"" + SHOP + "\"}}")
                    .subscribeOn(Schedulers.io()) // the bridge's thread, not the main one
                    .test();
            for (int i = 0; i < 100 && added.valueCount() == 0 && added.errorCount() == 0; i++) {
                JobStart.waitFor(app.root, v -> true);
            }
            added.assertNoErrors();
            assertEquals("true", added.values().get(0).toJsonString());

            Application context = RuntimeEnvironment.getApplication();
            UsrDatabase usr = Room.databaseBuilder(context, UsrDatabase.class, "usr.db").allowMainThreadQueries().build();
            MiscDatabase misc = Room.databaseBuilder(context, MiscDatabase.class, "misc.db").allowMainThreadQueries().build();
            Map<String, String> shops = Map.of();
            for (int i = 0; i < 100 && shops.isEmpty(); i++) {
                JobStart.waitFor(app.root, v -> true);
                shops = new FavoritesRepository(misc, usr, component.getPrefs()).getUsrFavorites().getShops();
            }
            assertEquals(Map.of(SHOP, RETAILER), shops);
        }
    }
}
