// Stand-in for the UserX session recorder (not rebuilt): the kinds of queued records.
package pro.userx;

public enum EventType {
    TOUCH,
    REDRAW
}
