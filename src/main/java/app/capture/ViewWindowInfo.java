package app.capture;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

/**
 * One root window of the window manager: its root view, its bounds on screen and its layout
 * params.
 */
public class ViewWindowInfo {

    private final View view;
    private final Rect bounds;
    private final WindowManager.LayoutParams layoutParams;

    public ViewWindowInfo(View view, Rect bounds, WindowManager.LayoutParams layoutParams) {
        this.view = view;
        this.bounds = bounds;
        this.layoutParams = layoutParams;
    }

    public View getView() {
        return view;
    }

    public Rect getBounds() {
        return bounds;
    }

    public WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public Context getContext() {
        return view.getContext();
    }

    /**
     * A sub-window such as a popup or a dialog panel, attached to an application window.
     */
    public boolean isPanelWindow() {
        return layoutParams.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                && layoutParams.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    public boolean isApplicationWindow() {
        return layoutParams.type >= WindowManager.LayoutParams.FIRST_APPLICATION_WINDOW
                && layoutParams.type <= WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
    }
}
