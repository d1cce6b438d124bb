// Stand-in for the UserX session recorder (not rebuilt): the kinds of user attribute values.
package pro.userx.streaming.events;

public enum UserAttributeType {
    STRING;

    /** The kind named by an attribute, or null for an unknown name. */
    public static UserAttributeType convert(String type) {
        for (UserAttributeType value : values()) {
            if (value.name().equals(type)) {
                return value;
            }
        }
        return null;
    }
}
