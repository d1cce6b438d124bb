/*
 * Presents a host view to accessibility services as a checkbox whose checked state comes from this
 * delegate, not from the view. The caller must call setChecked whenever the visible state changes,
 * because both events and node info read only the stored flag.
 */
package ru.yandex.taxi.widget.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CheckBox;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityCheckboxDelegate extends AccessibilityDelegateCompat {
    /**
     * Starts as false until setChecked is first called.
     */
    private boolean isChecked;

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setChecked(isChecked);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(isChecked);
        info.setClassName(CheckBox.class.getName());
    }
}
