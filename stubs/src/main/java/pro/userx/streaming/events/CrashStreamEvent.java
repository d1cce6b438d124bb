// Stand-in for the UserX session recorder (not rebuilt): an uncaught exception.
package pro.userx.streaming.events;

public class CrashStreamEvent extends BaseStreamEvent {

    public CrashStreamEvent(String className, String message, String trace) {
        super("CRASH");
        put("className", className);
        put("message", message);
        put("trace", trace);
    }
}
