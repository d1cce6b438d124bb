// Stand-in for the UserX session recorder (not rebuilt): the user id that the app set.
package pro.userx.streaming.events;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIdStreamEvent extends BaseStreamEvent {
    private final String userId;

    public UserIdStreamEvent(String userId) {
        super("USER_ID");
        this.userId = userId;
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("userId", userId);
    }
}
