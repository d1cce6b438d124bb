/*
 * A ListItemComponent whose default style comes from the R.attr.p theme attribute, plus two
 * methods that hand their work to ViewHelpers.
 */
package ru.yandex.taxi.design;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.common.ViewHelpers;

public class ListHeaderComponent extends ListItemComponent {

    public ListHeaderComponent(@NonNull final Context context,
                               @Nullable final AttributeSet attrs) {
        this(context, attrs, R.attr.p);
    }

    public ListHeaderComponent(@NonNull final Context context,
                               @Nullable final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * No listener is registered here; the action, which may be null, is passed with this view
     * straight to ViewHelpers.postOnUi.
     */
    public void setDebounceClickListener(@Nullable final Runnable action) {
        ViewHelpers.postOnUi(this, action);
    }

    public void setVisible(final boolean visible) {
        // The flag is handed to ViewHelpers.setViewFlag unchanged.
        ViewHelpers.setViewFlag(this, visible);
    }
}
