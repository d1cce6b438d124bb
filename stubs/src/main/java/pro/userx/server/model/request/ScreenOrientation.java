// Stand-in for the UserX session recorder (not rebuilt): the screen's orientation at a touch.
package pro.userx.server.model.request;

public enum ScreenOrientation {
    PORTRAIT,
    LANDSCAPE
}
