// Stand-in for the UserX session recorder (not rebuilt): the most a captured frame is scaled down by.
package pro.userx.server.model.response;

public enum VideoQuality {
    LOW(3),
    MEDIUM(2),
    HIGH(1);

    private final int value;

    VideoQuality(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
