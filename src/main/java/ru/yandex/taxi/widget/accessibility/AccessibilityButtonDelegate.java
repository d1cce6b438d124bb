/*
 * Makes a view report itself to accessibility services as a button and fills in a spoken
 * description for layouts that lack one. Clickable hosts and direct children of a ListView get the
 * Button class name, and an activated ListView row is also marked selected. A view group with an
 * empty content description gets the texts of its descendants joined into one description. The
 * delegate holds no state, so the shared INSTANCE is attached to any view through setFor.
 */
package ru.yandex.taxi.widget.accessibility;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import viewtext.ViewTextCollector;

import java.util.List;

public class AccessibilityButtonDelegate extends AccessibilityDelegateCompat {
    public static final AccessibilityButtonDelegate INSTANCE = new AccessibilityButtonDelegate();

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        boolean clickable = host.isClickable();
        // A ListView row is announced as a button even when the row view itself is not clickable.
        if (clickable || host.getParent() instanceof ListView) {
            info.setClassName(Button.class.getName());
        }
        if (host.getParent() instanceof ListView && host.isActivated()) {
            info.setSelected(true);
        }
        if (host instanceof ViewGroup) {
            // An explicit content description is kept; only a null or empty one is replaced, e.g.
            // collected texts "Home" and "5 min" become "Home, 5 min".
            if (TextUtils.isEmpty(host.getContentDescription())) {
                List<CharSequence> text = ViewTextCollector.collectText(((ViewGroup) host));
                // If no text is collected, the description stays empty rather than being set to an
                // empty string.
                if (text.size() > 0) {
                    info.setContentDescription(TextUtils.join(", ", text));
                }
            }
        }
    }

    public static void setFor(View view) {
        ViewCompat.setAccessibilityDelegate(view, INSTANCE);
    }
}
