// Stand-in for the UserX session recorder (not rebuilt): it records nothing and has no session.
package pro.userx.userattributes;

/** A named user attribute, its value, its kind and what is done to it. */
public final class Attribute {
    private final String name;
    private final String value;

    private Attribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static Attribute stringAttribute(String name) {
        return new Attribute(name, null);
    }

    /** This attribute with the given value. */
    public Attribute set(String value) {
        return new Attribute(name, value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** Only string attributes are made. */
    public String getType() {
        return "STRING";
    }

    /** Only set(..) gives an attribute a value. */
    public String getAction() {
        return "SET";
    }
}
