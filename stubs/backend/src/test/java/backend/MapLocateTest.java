package backend;

import static backend.JobStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import com.google.android.material.slider.Slider;
import com.lessy.android.R;
import com.zennolix.android.model.webapp.WebAppBridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A web app has the user pick an area on a map: its ui.mapLocate call opens the map locate screen on the area
 * given; the radius set on the screen's slider and the screen's close button answer the page's call with the area.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = MapLocateTest.Scripts.class)
public class MapLocateTest {
    @Test
    public void aWebAppsMapLocateCallIsAnsweredWithTheAreaPickedOnTheMap() throws Exception {
        try (JobStart start = new JobStart()) {
            start.open("zennolix://webapp?json={\"name\":\"@zennolix/search\"}");
            // the page's web view, which the app keeps hidden until the page reports itself ready
            assertNotNull(waitFor(start.root, v -> webView(start.root) != null));
            WebView page = webView(start.root);
            WebAppBridge bridge = (WebAppBridge) Shadows.shadowOf(page).getJavascriptInterface("androidBridge");
            bridge.send("ready", null);
            // an area of 3 km around Lakeside's centre, the radius to be picked from 1 to 10 km
            String id = bridge.send("ui.mapLocate", "{\"lat\":59.9386,\"lng\":30.3141,\"radius\":3,"
                    + "\"range\":{\"min\":1,\"max\":10,\"step\":1,\"title\":\"Radius\"}}");

            ((Slider) waitFor(start.root, v -> v.getId() == R.id.slider)).setValue(1f);
            waitFor(start.root, v -> v.getId() == R.id.imageClose).performClick();
            String resolve = "androidBridgeResolve(\"" + id + "\",";
            assertNotNull(waitFor(start.root, v -> Scripts.evaluated.stream().anyMatch(js -> js.contains(resolve))));
            String js = Scripts.evaluated.stream().filter(it -> it.contains(resolve)).findFirst().get();
            JSONObject area = new JSONObject(js.substring(js.indexOf(resolve) + resolve.length(), js.lastIndexOf(')'))).getJSONObject("result");
            assertEquals(10, area.getInt("radius"));
            assertEquals(59.9386, area.getDouble("lat"), 0.05);
            assertEquals(30.3141, area.getDouble("lng"), 0.05);
        }
    }

    /** The web views' scripts, as the page would run them. */
    @Implements(WebView.class)
    public static class Scripts extends ShadowWebView {
        static final List<String> evaluated = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            evaluated.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** The web view in the window that carries the app's JS bridge, shown or not. */
    private static WebView webView(View view) {
        if (view instanceof WebView && Shadows.shadowOf((WebView) view).getJavascriptInterface("androidBridge") != null) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
