/*
 * Makes the topmost registered dialog among a container's direct children modal for accessibility.
 * While any dialog is registered, every other direct child is marked no-hide-descendants after its
 * previous importance is saved, and that value is restored once the child is visible again. One
 * delegate exists per container, kept in a view tag and obtained through getOrCreateFor.
 * onDialogShow and onDialogDismiss map a dialog to its direct child of the container, keep the
 * list sorted by child index so the last entry is topmost, and pass the change on to a delegate on
 * an ancestor. Whether accessibility is enabled is read once at construction; if it is off, show
 * and dismiss do nothing.
 */
package ru.yandex.taxi.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ru.yandex.taxi.design.R;

public class DialogContainerAccessibilityDelegate extends AccessibilityDelegateCompat {
    // contains only views added to container
    private final List<View> dialogs = new ArrayList<>();
    /**
     * The view group whose direct children are shown or hidden; also the view this delegate is
     * installed on.
     */
    private final ViewGroup container;
    // stores important-for-accessibility flag for hidden views
    private final Map<View, Integer> importantMap = new WeakHashMap<>();
    /**
     * Read only once, so turning accessibility on later does not activate an existing delegate.
     */
    private final boolean accessibilityManagerEnabled;

    private DialogContainerAccessibilityDelegate(ViewGroup container) {
        this.container = container;
        final AccessibilityManager am = (AccessibilityManager) container.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        accessibilityManagerEnabled = (am != null && am.isEnabled());

        // Installs itself as the container's delegate and makes the container itself important for
        // accessibility.
        ViewCompat.setAccessibilityDelegate(container, this);
        ViewCompat.setImportantForAccessibility(container, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    /**
     * Climbs from the dialog to the ancestor that is a direct child of the container or is already
     * registered; the result is null when the climb reaches a parentless view first.
     */
    private View findPrimaryChild(View dialog) {
        View view = dialog;

        while (view != null && view.getParent() != container && !dialogs.contains(view)) {
            view = (View) view.getParent();
        }

        return view;
    }

    /**
     * Climbs from the container to the first ancestor tagged with its own delegate and hands that
     * delegate the child of the ancestor on the path, so the outer container hides its siblings
     * too; returns true only when such a delegate is found.
     */
    private boolean forwardActionToTopLevelDelegate(boolean show) {
        // walk up the hierarchy until an ancestor holding its own delegate is found
        View view = container;
        DialogContainerAccessibilityDelegate topLevelDelegate = null;
        while (true) {
            View parent = (View) view.getParent();

            if (parent != null) {
                topLevelDelegate = (DialogContainerAccessibilityDelegate) parent.getTag(R.id.dialog_container_accessibility_delegate);
            }

            // Stops at the root, at a tagged ancestor, or before casting a parent whose own parent
            // is not a View.
            if (parent == null || topLevelDelegate != null || !(parent.getParent() instanceof View)) {
                break;
            }

            view = parent;
        }

        if (topLevelDelegate != null) {
            if (show) {
                topLevelDelegate.onDialogShow(view);
            } else {
                topLevelDelegate.onDialogDismiss(view);
            }
            return true;
        }

        return false;
    }

    @NonNull
    public static DialogContainerAccessibilityDelegate getOrCreateFor(@NonNull ViewGroup container) {
        DialogContainerAccessibilityDelegate containerDelegate =
            (DialogContainerAccessibilityDelegate) container.getTag(R.id.dialog_container_accessibility_delegate);

        if (containerDelegate == null) {
            containerDelegate = new DialogContainerAccessibilityDelegate(container);
            container.setTag(R.id.dialog_container_accessibility_delegate, containerDelegate);
        }

        return containerDelegate;
    }

    /**
     * With dialogs [A, B] sorted by index, only B keeps or regains its importance and every other
     * child is hidden; with no dialogs, every child gets its saved value back.
     */
    private void updateChildrenImportantForAccessibility() {
        int n = container.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = container.getChildAt(i);

            if (includeChildForAccessibility(child)) {
                Integer originalValue = importantMap.get(child);

                if (originalValue != null) {
                    importantMap.remove(child);
                    ViewCompat.setImportantForAccessibility(child, originalValue);
                }
            } else {
                // The original value is saved only once, so hiding a child again does not
                // overwrite it with NO_HIDE_DESCENDANTS.
                if (!importantMap.containsKey(child)) {
                    // Weak keys let a child removed from the container be collected even if its
                    // saved value was never restored.
                    importantMap.put(child, ViewCompat.getImportantForAccessibility(child));
                }
                ViewCompat.setImportantForAccessibility(child, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }
        }
    }

    // should be called any time `dialogs` is changed
    private void updateModalViews() {
        // Sorting by index makes the last element the child drawn on top; a dialog no longer in
        // the container gets index -1 and sorts first.
        Collections.sort(dialogs, (o1, o2) -> Integer.compare(container.indexOfChild(o1), container.indexOfChild(o2)));
        updateChildrenImportantForAccessibility();
    }

    public void onDialogDismiss(@NonNull View dialog) {
        if (!accessibilityManagerEnabled) {
            return;
        }

        View child = findPrimaryChild(dialog);
        // Dismissing a view that was never registered changes nothing.
        if (child != null && dialogs.contains(child)) {
            dialogs.remove(child);
            updateModalViews();
            // The window-state event from the root view is sent only when no ancestor delegate
            // received the dismissal.
            if (!forwardActionToTopLevelDelegate(false)) {
                if (container.hasWindowFocus() && container.getRootView() != null) {
                    container.getRootView().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                }
            }
        }
    }

    public void onDialogShow(@NonNull View dialog) {
        if (!accessibilityManagerEnabled) {
            return;
        }

        View child = findPrimaryChild(dialog);
        // Showing an already registered dialog again is ignored, so no duplicate entries appear.
        if (child != null && !dialogs.contains(child)) {
            dialogs.add(child);
            updateModalViews();

            // Unlike dismissal, the event below is sent whether or not an ancestor delegate took
            // the change.
            forwardActionToTopLevelDelegate(true);
            if (container.hasWindowFocus()) {
                container.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            }
        }
    }

    private boolean includeChildForAccessibility(View child) {
        // An empty list includes every child; otherwise only the last and topmost dialog is
        // included.
        return dialogs.size() == 0 || dialogs.get(dialogs.size() - 1) == child;
    }
}
