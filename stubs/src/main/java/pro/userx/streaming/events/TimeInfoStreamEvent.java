// Stand-in for the UserX session recorder (not rebuilt): the device, synced and elapsed clocks at one moment.
package pro.userx.streaming.events;

public class TimeInfoStreamEvent extends BaseStreamEvent {

    public TimeInfoStreamEvent(long systemTime, long syncedTime, long elapsedTime) {
        super("TIME_INFO");
        put("systemTime", systemTime);
        put("syncedTime", syncedTime);
        put("elapsedTime", elapsedTime);
    }
}
