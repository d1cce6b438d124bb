// Stand-in for the UserX session recorder (not rebuilt): a system event and its parameters.
package pro.userx.streaming.events;

import java.util.Map;

public class SystemEventStreamEvent extends BaseStreamEvent {

    public SystemEventStreamEvent(long time, String name, Map<String, String> params) {
        super("SYSTEM_EVENT");
        put("time", time);
        put("name", name);
        putParams(params);
    }
}
