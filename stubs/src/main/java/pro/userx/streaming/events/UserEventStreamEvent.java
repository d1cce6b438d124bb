// Stand-in for the UserX session recorder (not rebuilt): an app's own event and its parameters.
package pro.userx.streaming.events;

import java.util.Map;

public class UserEventStreamEvent extends BaseStreamEvent {

    public UserEventStreamEvent(long time, String name, Map<String, String> params) {
        super("USER_EVENT");
        put("time", time);
        put("name", name);
        putParams(params);
    }
}
