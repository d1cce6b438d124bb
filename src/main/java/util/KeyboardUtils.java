/*
 * Shows or hides the soft keyboard for a view, skipping a null view.
 */
package util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

public class KeyboardUtils {

    public static void hideKeyboard(@Nullable View view) {
        if (view != null) {
            // The work is posted to the view's message queue, so it runs on the UI thread after
            // the current callback instead of immediately.
            view.post(() -> hideKeyboardNow(view));
        }
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static void hideKeyboardNow(View view) {
        final InputMethodManager imm
                = getInputMethodManager(view.getContext());

        // Uses the window token the view has when the posted task runs; flag 0 requests no special
        // hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static void showKeyboardNow(View view) {
        final InputMethodManager imm
                = getInputMethodManager(view.getContext());

        imm.showSoftInput(view, 0);
    }

    public static void showKeyboard(@Nullable View view) {
        if (view != null) {
            view.post(() -> showKeyboardNow(view));
        }
    }
}
