// Stand-in for the UserX session recorder (not rebuilt): a user attribute that was set.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAttributeStreamEvent extends BaseStreamEvent {
    private final long time;
    private final UserAttributeType attributeType;
    private final String name;
    private final String value;
    private final UserAttributeAction action;

    public UserAttributeStreamEvent(long time, UserAttributeType attributeType, String name, String value, UserAttributeAction action) {
        super("USER_ATTRIBUTE");
        this.time = time;
        this.attributeType = attributeType;
        this.name = name;
        this.value = value;
        this.action = action;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("time", time);
        json.put("attributeType", attributeType.name());
        json.put("name", name);
        json.put("value", value);
        json.put("action", action.name());
    }
}
