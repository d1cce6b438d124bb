package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.map.MapPresenter;
import com.lessy.android.R;
import app.map.MapQuery;
import com.zennolix.android.model.AsyncQueryPresenter;
import com.zennolix.android.model.entity.Entity2;
import com.zennolix.android.model.entity.MapFilter;
import com.zennolix.android.model.entity.Point;
import com.zennolix.android.model.entity.Shop;
import com.zennolix.android.ui.common.bindings.ShopListAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import kotlin.Triple;
import kotlin.ranges.IntRange;
import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The shops map's model (the app's MapPresenter) over the local backend's tiles, in Riverton (chosen at the
 * start): a retailer filter keeps its shops and picks the retailer and a nearest shop, a filter too long for a link
 * (64 ids, sent as a body) keeps them too, the whole city's shops list by distance from the centre without a nearest
 * shop, and a failed load keeps the last shops and reports the connection error.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MapTilesTest {
    private static final Set<ByteString> NONE = Set.of();
    private MapPresenter map;

    @Test
    public void tilesFilteredByRetailerListedByDistanceAndKeptOnFailure() throws Exception {
        try (JobStart start = new JobStart()) {
            // the home shows the city's content from the backend: its endpoints are known
            assertNotNull(JobStart.waitFor(start.root, v -> v.getId() == R.id.textHomeCatalogRetailer));
            AsyncQueryPresenter<?> main = start.component().getRateAppManager();
            for (int i = 0; i < 600 && main.isUpdating(); i++) idle();
            map = start.component().getSyncScheduler();

            Set<ByteString> grocer = Set.of(ByteString.decodeHex("00000000000040008000000000000021"));
            load(new Point(55.77, 37.59), new MapFilter(grocer, NONE, NONE, NONE));
            assertEquals(Set.of("1 Market Street", "14 Bridge Road"), addresses(map.getTile().getShops()));
            assertEquals("Corner Grocer", map.getSelectedRetailer().getTitle());
            assertEquals("Corner Grocer", map.getNearestShop().getRetailer().getTitle());

            Set<ByteString> many = new HashSet<>(grocer);
            for (int i = 0; i < 63; i++) many.add(ByteString.decodeHex(String.format("%032x", 0x1000 + i)));
            load(new Point(55.77, 37.59), new MapFilter(many, NONE, NONE, NONE));
            assertEquals(Set.of("1 Market Street", "14 Bridge Road"), addresses(map.getTile().getShops()));

            load(new Point(55.77, 37.59), new MapFilter(NONE, NONE, NONE, NONE));
            map.zoomIn();
            settle();
            assertNull(map.getNearestShop());
            List<String> listed = map.getShopItems(false).stream()
                    .map(item -> ((ShopListAdapter.Item) item).getShop().getAddress()).collect(Collectors.toList());
            assertEquals(List.of("1 Market Street", "7 Garden Lane", "14 Bridge Road", "90 Ring Avenue"), listed);

            start.backend.stop();
            load(new Point(55.80, 37.50), new MapFilter(NONE, NONE, NONE, NONE));
            assertEquals(AsyncQueryPresenter.QueryStatus.INTERNET, map.getLoadStatus());
            assertEquals(4, map.getTile().getShops().size());
        }
    }

    /** Shows the map from [topLeft] to a point 0.1 degrees south-east of Riverton's centre, at zoom 12. */
    private void load(Point topLeft, MapFilter filter) throws InterruptedException {
        Triple<IntRange, IntRange, Integer> tiles = map.calculateTileRange(topLeft, new Point(55.65, 37.72), 12);
        map.refreshMap(new MapQuery(tiles.getFirst(), tiles.getSecond(), 12, new Point(55.7522, 37.6156),
                Entity2.Companion.getEMPTY_ID(), filter, 0, 0, false, false));
        settle();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 600 && (map.isUpdating() || !map.getResultQuery().equals(map.getCurrentQuery())); i++) idle();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static Set<String> addresses(List<Shop> shops) {
        return shops.stream().map(Shop::getAddress).collect(Collectors.toCollection(TreeSet::new));
    }
}
