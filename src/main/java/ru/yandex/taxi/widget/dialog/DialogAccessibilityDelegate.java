/*
 * Adds an accessibility dismiss action to a view whenever the subclass reports that it can be
 * dismissed. Performing that action calls the subclass's dismiss. isDismissable is checked both
 * when the node info is built and when the action arrives. If the answer changes in between, the
 * action falls through to default handling.
 */
package ru.yandex.taxi.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public abstract class DialogAccessibilityDelegate extends AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        // The dismiss action and the dismissable flag are set together, so services see both or
        // neither.
        if (isDismissable()) {
            info.addAction(AccessibilityNodeInfo.ACTION_DISMISS);
            info.setDismissable(true);
        } else {
            info.setDismissable(false);
        }
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Returning true marks the action as handled; other actions go to the default
        // implementation.
        if (action == AccessibilityNodeInfo.ACTION_DISMISS && isDismissable()) {
            dismiss();
            return true;
        }

        return super.performAccessibilityAction(host, action, args);
    }

    /**
     * Called only after isDismissable returned true for this action.
     */
    protected abstract void dismiss();

    protected abstract boolean isDismissable();
}
