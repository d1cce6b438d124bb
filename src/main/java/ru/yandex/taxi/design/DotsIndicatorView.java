/*
 * A custom View that also acts as a ViewProvider and a Policy. Its view, click and visibility
 * methods hand this view to ViewHelpers: asView converts it, setDebounceClickListener passes the
 * listener to postOnUi, and setVisible passes the flag to setViewFlag.
 */
package ru.yandex.taxi.design;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.policy.Policy;

import ui.common.ViewHelpers;
import ui.common.ViewProvider;

public class DotsIndicatorView extends View implements ViewProvider, Policy {

    public DotsIndicatorView(@NonNull final Context context) {
        super(context);
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        super.draw(canvas);
        getPaddingTop();
        getHeight();
        getPaddingTop();
        getPaddingBottom();
        // Drawing is not available; always throws.
        throw null;
    }

    @Override
    public View asView() {
        return ViewHelpers.toView(this);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        throw null;
    }

    public void setDebounceClickListener(@Nullable final Runnable listener) {
        // Hands the listener, which may be null, straight to ViewHelpers.postOnUi together with
        // this view.
        ViewHelpers.postOnUi(this, listener);
    }

    public void setVisible(final boolean visible) {
        ViewHelpers.setViewFlag(this, visible);
    }

    public void setDotsCount(final int dotsCount) {
        throw null;
    }
}
