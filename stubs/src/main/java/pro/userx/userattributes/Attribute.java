// Stand-in for the UserX session recorder (not rebuilt): it records nothing and has no session.
package pro.userx.userattributes;

/** A named user attribute and its value. */
public final class Attribute {
    private final String key;
    private final String value;

    private Attribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static Attribute stringAttribute(String key) {
        return new Attribute(key, null);
    }

    /** This attribute with the given value. */
    public Attribute set(String value) {
        return new Attribute(key, value);
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
