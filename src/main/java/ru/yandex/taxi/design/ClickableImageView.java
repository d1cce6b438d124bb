/*
 * An image view that passes its clicks, visibility changes and name changes to ClickAnalytics,
 * tagging each with the name held in analyticsButtonName. Click listeners are wrapped on the way
 * in, and the name is handed over as a ValueSupplier lambda that reads the field on each call
 * rather than copying its value when wrapped.
 */
package ru.yandex.taxi.design;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import analytics.AnalyticsClickable;
import analytics.ClickAnalytics;
import text.ValueSupplier;

public class ClickableImageView extends AppCompatImageView
        implements AnalyticsClickable {

    /**
     * Name used for analytics events; it stays null until setAnalyticsButtonName is called.
     */
    @Nullable
    private String analyticsButtonName;

    public ClickableImageView(final Context context) {
        super(context);
    }

    @Override
    protected void onVisibilityChanged(@NonNull final View changedView, final int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        onVisibilityChanged(changedView, visibility, () -> analyticsButtonName);
    }

    public void setAnalyticsButtonName(@Nullable final String name) {
        // The old name must be passed before the field is overwritten, or ClickAnalytics would
        // receive the new name twice; only VISIBLE counts as visible, so INVISIBLE and GONE both
        // pass false.
        onAnalyticsNameChanged(analyticsButtonName, name, getVisibility() == VISIBLE);
        analyticsButtonName = name;
    }

    public ClickableImageView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableImageView(final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reports the view to accessibility services as a Button, so it is presented as a control
        // rather than an image.
        return Button.class.getName();
    }

    public void onAnalyticsNameChanged(@Nullable final String oldName,
            @Nullable final String newName, final boolean isVisible) {
        ClickAnalytics.handleNameChanged(this, oldName, newName, isVisible);
    }

    public void onVisibilityChanged(@NonNull final View changedView, final int visibility,
            @NonNull final ValueSupplier nameSupplier) {
        ClickAnalytics.handleVisibilityChanged(this, changedView, visibility, nameSupplier);
    }

    @Override
    public void reportClicked(@NonNull final String nameName) {
        ClickAnalytics.reportClick(this, nameName);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener clickListener) {
        // Any listener, null included, goes through wrapClickListener, and whatever that returns
        // is what the view actually stores.
        super.setOnClickListener(wrapClickListener(clickListener, () -> analyticsButtonName));
    }

    @Nullable
    public OnClickListener wrapClickListener(@Nullable final OnClickListener clickListener,
            @NonNull final ValueSupplier nameSupplier) {
        return ClickAnalytics.wrapListener(this, clickListener, nameSupplier);
    }

    @Nullable
    public Runnable wrapClickRunnable(@Nullable final Runnable r,
            @NonNull final ValueSupplier nameSupplier) {
        return ClickAnalytics.wrapRunnable(this, r, nameSupplier);
    }
}
