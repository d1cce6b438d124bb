// Stand-in for the UserX session recorder (not rebuilt): the active network's kind.
package pro.userx.server.model.request;

public enum NetworkType {
    WIFI,
    MOBILE,
    UNKNOWN;

    /** Maps a type name such as NetworkInfo's "WIFI" or "MOBILE"; null or another name gives UNKNOWN. */
    public static NetworkType fromValue(String value) {
        for (NetworkType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
