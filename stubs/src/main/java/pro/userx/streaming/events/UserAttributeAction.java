// Stand-in for the UserX session recorder (not rebuilt): what is done to a user attribute.
package pro.userx.streaming.events;

public enum UserAttributeAction {
    SET;

    /** The action named by an attribute, or null for an unknown name. */
    public static UserAttributeAction convert(String action) {
        for (UserAttributeAction value : values()) {
            if (value.name().equals(action)) {
                return value;
            }
        }
        return null;
    }
}
