/*
 * Draws a row of equal segments across the padded width, vertically centered in a view whose
 * height comes from a dimension resource. Segments before currentIndex are filled with
 * completedColor and the rest with remainingColor. The segment at currentIndex gets an extra
 * completedColor bar covering progressFraction of its width. The layout mirrors in right-to-left
 * locales, and an optional preview drawable can be drawn over each segment. draw walks the indexes
 * in order and paints segment, progress bar and preview for each, sharing one Paint and one RectF.
 */
package ru.yandex.taxi.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.ErrorLogger;

import ui.common.ViewHelpers;
import ui.common.ViewProvider;

import ru.yandex.taxi.widget.ViewUtils;

public class SegmentedProgressView extends View implements ViewProvider {

    @NonNull
    private Paint paint;
    @NonNull
    private RectF segmentRect;

    private int segmentCount;
    private int currentIndex;
    private float progressFraction;
    private float segmentHeight;
    private float segmentSpacing;
    private float cornerRadius;

    private int completedColor;
    private int remainingColor;

    @NonNull
    private Drawable previewDrawable;
    private boolean showPreview;

    public SegmentedProgressView(@NonNull final Context context) {
        super(context);
    }

    private void setSegmentColor(final int index) {
        // Only indexes strictly below currentIndex count as done; the current segment starts in
        // remainingColor and is partly covered by drawProgress.
        if (index < currentIndex) {
            paint.setColor(completedColor);
        } else {
            paint.setColor(remainingColor);
        }
    }

    private float getSegmentWidth() {
        // Guards the division below when there are no segments.
        if (segmentCount == 0) {
            return 0;
        }
        final float totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spacing goes only between segments: a width of 320 with 10 px padding on each side, 4
        // segments and spacing 4 gives (300 - 12) / 4 = 72.
        return (totalWidth - (segmentCount - 1) * segmentSpacing) / segmentCount;
    }

    private float getSegmentX(final int index) {
        final float segmentWidth = getSegmentWidth();
        if (isRtl()) {
            // In RTL, an index at or past segmentCount is reported to ErrorLogger and placed at x
            // 0.
            if (index + 1 > segmentCount) {
                ErrorLogger.report(new IllegalStateException(
                        "media index more than media count"));
                return 0;
            }
            // Mirrors the index: with the numbers above, index 1 starts at 10 + (4 - 1 - 1) * 76 =
            // 162 in RTL, and at 10 + 76 = 86 in LTR.
            return getPaddingLeft()
                    + (segmentCount - index - 1) * (segmentWidth + segmentSpacing);
        } else {
            return getPaddingLeft() + index * (segmentWidth + segmentSpacing);
        }
    }

    private void drawPreview(@NonNull final Canvas canvas,
                             final int index) {
        if (showPreview) {
            final int segmentX = Math.round(getSegmentX(index));
            final float segmentWidth = getSegmentWidth();
            final int top = (int) ((getHeight() - segmentHeight) / 2);
            previewDrawable.setBounds(
                    segmentX,
                    top,
                    (int) (segmentX + segmentWidth),
                    (int) (top + segmentHeight)
            );
            previewDrawable.draw(canvas);
        }
    }

    private void drawProgress(@NonNull final Canvas canvas,
                              final int index) {
        if (index == currentIndex) {
            paint.setColor(completedColor);
            final float segmentX = getSegmentX(index);
            final float segmentY = getSegmentY();
            final float segmentWidth = getSegmentWidth();
            // Truncated to whole pixels: a fraction of 0.5 of width 72 gives 36.
            final int progressRight = (int) (progressFraction * segmentWidth);
            // In RTL the bar grows leftwards from the segment's right edge.
            if (isRtl()) {
                segmentRect.set(
                        segmentX + segmentWidth - progressRight,
                        segmentY,
                        segmentX + segmentWidth,
                        segmentY + segmentHeight
                );
            } else {
                segmentRect.set(
                        segmentX,
                        segmentY,
                        segmentX + progressRight,
                        segmentY + segmentHeight
                );
            }
            canvas.drawRoundRect(segmentRect, cornerRadius, cornerRadius, paint);
        }
    }

    private void drawSegment(@NonNull final Canvas canvas,
                             final int index) {
        final float segmentX = getSegmentX(index);
        final float segmentY = getSegmentY();
        final float segmentWidth = getSegmentWidth();
        segmentRect.set(
                segmentX,
                segmentY,
                segmentX + segmentWidth,
                segmentY + segmentHeight
        );
        canvas.drawRoundRect(segmentRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        super.draw(canvas);
        // With zero segments, nothing is drawn beyond what the superclass draws.
        if (segmentCount == 0) {
            return;
        }
        for (int i = 0; i < segmentCount; i++) {
            // The color is set before drawSegment, which uses the shared paint; drawProgress then
            // overrides it for the current index.
            setSegmentColor(i);
            drawSegment(canvas, i);
            drawProgress(canvas, i);
            drawPreview(canvas, i);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Width follows the spec size whatever its mode; height is a fixed resource value.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                getResources().getDimensionPixelSize(R.dimen.s));
    }

    private float getSegmentY() {
        return (getHeight() - segmentHeight) / 2;
    }

    private boolean isRtl() {
        return ViewUtils.isRtl(getContext());
    }

    @Override
    public View asView() {
        return ViewHelpers.toView(this);
    }

    public void setDebounceClickListener(@Nullable final Runnable listener) {
        ViewHelpers.postOnUi(this, listener);
    }

    public void setVisible(final boolean visible) {
        ViewHelpers.setViewFlag(this, visible);
    }
}
