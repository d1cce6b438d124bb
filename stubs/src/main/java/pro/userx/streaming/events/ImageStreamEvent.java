// Stand-in for the UserX session recorder (not rebuilt): a saved frame.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageStreamEvent extends BaseStreamEvent {
    private final String label;
    private final String path;

    public ImageStreamEvent(String label, String path) {
        super("IMAGE");
        this.label = label;
        this.path = path;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("label", label);
        json.put("path", path);
    }
}
