package app.capture;

/**
 * Has no fields or methods, so instances carry no data.
 */
public class SessionTag {

    // The arguments are not stored.
    public SessionTag(long timestamp, String name, String value) {
    }
}
