package app.capture;

/**
 * A snapshot of the global window manager's root and layout-param lists, taken for the current
 * activity holder. It expires after a short time, so new windows are picked up.
 */
public class WindowManagerState {

    private static final long LIFETIME_MILLIS = 50;

    private final Object windowManagerGlobal;
    private final Object roots;
    private final Object params;
    private final long createdAt = System.currentTimeMillis();

    public WindowManagerState(Object windowManagerGlobal, Object roots, Object params) {
        this.windowManagerGlobal = windowManagerGlobal;
        this.roots = roots;
        this.params = params;
    }

    public Object getRoots() {
        return roots;
    }

    public Object getParams() {
        return params;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - createdAt > LIFETIME_MILLIS;
    }
}
