/*
 * Holds an integer x and y position with a long tick and writes them as a JSON object with the
 * keys x, y and tick. The constructors without a tick leave it at 0 until setTick is called.
 */
package app.capture;

import org.json.JSONException;
import org.json.JSONObject;

public class TickPoint {
    private int x;
    private int y;
    private long tick;

    public TickPoint() {
    }

    public TickPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public TickPoint(int x, int y, long tick) {
        this.x = x;
        this.y = y;
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject obj = new JSONObject();
        obj.put("x", x);
        obj.put("y", y);
        obj.put("tick", tick);
        return obj;
    }
}
