package backend;

import static backend.JobStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lessy.android.R;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.mapview.MapView;
import com.zennolix.android.model.entity.Shop;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The shops map, in the city found by the geo picker's search: zennolix://locate opens the picker, its search's
 * choice goes back to it and Done makes it the city; zennolix://map then opens the map, which loads the map tiles of
 * the city's area from the local backend and puts their shops on the map.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ShopsMapTest {
    @Test
    public void theMapShowsTheShopsOfTheCityFoundByTheGeoPickersSearch() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://locate");
            waitFor(start.root, v -> v.getId() == R.id.textSearch).performClick();
            ((EditText) waitFor(start.root, v -> v.getId() == R.id.editSearch)).setText("Lake");
            View place = waitFor(start.root, v -> v.getId() == R.id.textPlaceName && "Lakeside".contentEquals(((TextView) v).getText()));
            ((View) place.getParent()).performClick();
            assertNotNull(waitFor(start.root, v -> v.getId() == R.id.textToponymName && "Lakeside".contentEquals(((TextView) v).getText())));
            waitFor(start.root, v -> v.getId() == R.id.buttonDone).performClick();
            assertNotNull(waitFor(start.root, v -> "Lakeside".equals(start.component().getWebAppEngineInfo().getLocation().getName())));

            start.open("zennolix://map");
            View zoomOut = waitFor(start.root, v -> v.getId() == R.id.imageShopsZoomOut);
            MapView map = (MapView) JobStart.find(start.root, v -> v.getId() == R.id.mapView);
            // one step out from the city's centre, where the map opened: the map asks for the tiles around it
            assertNotNull(waitFor(start.root, v -> map.getMap().getCameraPosition().getZoom() > 0));
            zoomOut.performClick();
            assertNotNull(waitFor(start.root, v -> !shops(map.getMap().getMapObjects()).isEmpty()));
            // the data folder's shops of Lakeside
            assertEquals(Set.of("25 North Prospect", "3 Harbour Quay"), shops(map.getMap().getMapObjects()));
        }
    }

    /** The addresses of the shops whose placemarks the app put on the map. */
    private static Set<String> shops(MapObjectCollection objects) {
        Set<String> addresses = new TreeSet<>();
        for (MapObject child : objects.getChildren()) {
            if (child instanceof MapObjectCollection) addresses.addAll(shops((MapObjectCollection) child));
            else if (child.getUserData() instanceof Shop) addresses.add(((Shop) child.getUserData()).getAddress());
        }
        return addresses;
    }
}
