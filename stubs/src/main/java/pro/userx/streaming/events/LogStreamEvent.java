// Stand-in for the UserX session recorder (not rebuilt): a log line.
package pro.userx.streaming.events;

public class LogStreamEvent extends BaseStreamEvent {

    public LogStreamEvent(long time, String message) {
        super("LOG");
        put("time", time);
        put("message", message);
    }
}
