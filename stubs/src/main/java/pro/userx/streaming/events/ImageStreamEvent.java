// Stand-in for the UserX session recorder (not rebuilt): a saved frame.
package pro.userx.streaming.events;

public class ImageStreamEvent extends BaseStreamEvent {

    public ImageStreamEvent(String label, String path) {
        super("IMAGE");
        put("label", label);
        put("path", path);
    }
}
