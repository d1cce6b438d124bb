// Stand-in for the UserX session recorder (not rebuilt): over which networks uploads may go.
package pro.userx.server.model.response;

public enum SendingMethod {
    ANY,
    WIFI;

    /** An unknown or null name gives ANY. */
    public static SendingMethod parse(String value) {
        for (SendingMethod method : values()) {
            if (method.name().equals(value)) {
                return method;
            }
        }
        return ANY;
    }
}
