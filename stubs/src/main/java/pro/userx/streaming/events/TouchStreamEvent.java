// Stand-in for the UserX session recorder (not rebuilt): a gesture, its path and the view it hit.
package pro.userx.streaming.events;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.capture.GestureType;
import app.capture.TickPoint;
import pro.userx.server.model.request.ScreenOrientation;

public class TouchStreamEvent extends BaseStreamEvent {

    public TouchStreamEvent(long time, GestureType gesture, List<TickPoint> ticks, String viewClass, String viewTitle,
            boolean unresponsive, boolean insideDynamicList, ScreenOrientation orientation) {
        super("TOUCH");
        put("time", time);
        put("gesture", gesture);
        if (ticks != null) {
            JSONArray points = new JSONArray();
            for (TickPoint tick : ticks) {
                try {
                    points.put(tick.toJson());
                } catch (JSONException e) {
                    // TickPoint puts only whole numbers: this is not reached
                }
            }
            put("ticks", points);
        }
        put("viewClass", viewClass);
        put("viewTitle", viewTitle);
        put("unresponsive", unresponsive);
        put("insideDynamicList", insideDynamicList);
        put("orientation", orientation);
    }
}
