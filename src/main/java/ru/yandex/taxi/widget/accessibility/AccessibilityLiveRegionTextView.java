/*
 * Text view that acts as an accessibility live region, so screen readers announce its text
 * changes. The mode comes from the accessibilityLiveRegion XML attribute and defaults to polite.
 * setText drops updates whose plain text matches what is already shown. Whether the view may be
 * traversed is decided by PolicyChecks.
 */
package ru.yandex.taxi.widget.accessibility;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import app.policy.PolicyChecks;

import ru.yandex.taxi.widget.RobotoTextView;

public class AccessibilityLiveRegionTextView extends RobotoTextView {
    public AccessibilityLiveRegionTextView(@NonNull Context context) {
        this(context, null);
    }

    public AccessibilityLiveRegionTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccessibilityLiveRegionTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this one attribute is read, so index 0 of the resulting array refers to
        // accessibilityLiveRegion.
        int[] attr = new int[] { android.R.attr.accessibilityLiveRegion };
        final TypedArray array = context.getTheme().obtainStyledAttributes(attrs, attr, 0 ,0);
        try {
            ViewCompat.setAccessibilityLiveRegion(this, array.getInt(0, ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE));
        } finally {
            // Recycling inside finally returns the TypedArray even if setting the live region
            // throws.
            array.recycle();
        }
    }

    @Override
    public void setText(@Nullable CharSequence text, @Nullable TextView.BufferType type) {
        // The text is applied when SPANNABLE is requested but the current text is not a Spannable,
        // when the new text is null or empty (which also keeps text.toString() from being reached
        // with null), or when the strings differ; setting "5 min" over "5 min" with a NORMAL
        // buffer is skipped even if the spans differ.
        if (
                (type == TextView.BufferType.SPANNABLE && !(this.getText() instanceof Spannable))
                        || TextUtils.isEmpty(text)
                        || !getText().toString().equals(text.toString())
        ) {
            super.setText(text, type);
        }
    }

    @Override
    public boolean allowTraverse() {
        // Traversal is permitted only when PolicyChecks.isAllowed approves this view.
        return PolicyChecks.isAllowed(this);
    }
}
