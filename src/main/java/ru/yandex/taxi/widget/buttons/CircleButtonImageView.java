/*
 * Square-padded image view that keeps one padding value on all sides. When it is measured narrower
 * than its fixed layout width, the padding shrinks in proportion. When the full width is available
 * again, the configured padding is restored. Padding can only be changed through the one-argument
 * setPadding, since the four-argument override throws.
 */
package ru.yandex.taxi.widget.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleButtonImageView extends AppCompatImageView {


    /**
     * Configured padding in pixels, restored whenever the view gets at least its layout width; the
     * measured padding may temporarily be smaller.
     */
    private int padding;

    public CircleButtonImageView(@NonNull Context context) {
        this(context, null);
    }

    public CircleButtonImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleButtonImageView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The left padding from XML or style becomes the value used for every side.
        padding = getPaddingLeft();
    }

    public void setPadding(int paddingPx) {
        padding = paddingPx;
        // Calls the superclass four-argument version directly because this class's override
        // throws.
        super.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Any caller of the four-sided form, including code working through a View reference, gets
        // this exception.
        throw new UnsupportedOperationException("use setPadding(int padding)");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // A layout width of zero or below (MATCH_PARENT, WRAP_CONTENT or 0) falls back to the
        // measure-spec size, which gives a ratio of 1.
        final int totalWidth = (getLayoutParams().width <= 0)
                ? widthSize
                : getLayoutParams().width;
        final int viewPadding = padding;

        // Guards the division below against a zero width.
        if (totalWidth != 0 && widthSize != 0) {
            final float ratio = (float) widthSize / totalWidth;

            if (ratio < 1) {
                final int contentWidth = totalWidth - viewPadding * 2;
                // Works out to ratio times the configured padding, e.g. layout width 100, padding
                // 20, spec 50: ratio 0.5, content 60 scaled to 30, padding (50 − 30) / 2 = 10.
                final int updatePaddingPX = (widthSize - ((int) (contentWidth * ratio))) / 2;
                // Padding is reapplied only when it differs, so a repeated measure pass does not
                // reset the same padding again.
                if (getPaddingLeft() != updatePaddingPX) {
                    super.setPadding(updatePaddingPX, updatePaddingPX, updatePaddingPX, updatePaddingPX);
                }
            } else if (getPaddingLeft() != viewPadding) {
                super.setPadding(viewPadding, viewPadding, viewPadding, viewPadding);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
