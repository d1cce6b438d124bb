// Stand-in for the UserX session recorder (not rebuilt): a gesture, its path and the view it hit.
package pro.userx.streaming.events;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.capture.GestureType;
import app.capture.TickPoint;
import pro.userx.server.model.request.ScreenOrientation;

public class TouchStreamEvent extends BaseStreamEvent {
    private final long time;
    private final GestureType gesture;
    private final List<TickPoint> ticks;
    private final String viewClass;
    private final String viewTitle;
    private final boolean unresponsive;
    private final boolean insideDynamicList;
    private final ScreenOrientation orientation;

    public TouchStreamEvent(long time, GestureType gesture, List<TickPoint> ticks, String viewClass, String viewTitle,
            boolean unresponsive, boolean insideDynamicList, ScreenOrientation orientation) {
        super("TOUCH");
        this.time = time;
        this.gesture = gesture;
        this.ticks = ticks;
        this.viewClass = viewClass;
        this.viewTitle = viewTitle;
        this.unresponsive = unresponsive;
        this.insideDynamicList = insideDynamicList;
        this.orientation = orientation;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("gesture", gesture == null ? null : gesture.name());
        if (ticks != null) {
            JSONArray points = new JSONArray();
            for (TickPoint tick : ticks) {
                points.put(tick.toJson());
            }
            json.put("ticks", points);
        }
        json.put("viewClass", viewClass);
        json.put("viewTitle", viewTitle);
        json.put("unresponsive", unresponsive);
        json.put("insideDynamicList", insideDynamicList);
        json.put("orientation", orientation == null ? null : orientation.name());
    }
}
