/*
 * Modal frame that inflates a layout containing a spinner. Each time it is attached to a window,
 * it fades in from transparent and either hides or shows the spinner according to
 * spinnerHiddenOnAttach. When skipAttachAnimation is set, attaching leaves alpha and spinner
 * visibility untouched. Both flags default to false, and showSpinner can reveal a hidden spinner
 * later.
 */
package ru.yandex.taxi.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.taxi.animation.AnimUtils;
import ru.yandex.taxi.design.R;

public class SimpleSpinnerModalView extends FrameLayout {
    private View spinnerView;
    /**
     * Start showing with the spinner already hidden.
     */
    private boolean spinnerHiddenOnAttach;
    /**
     * Don't check for actual {@link #spinnerHiddenOnAttach} value and avoid the fade-in animation.
     */
    private boolean skipAttachAnimation;

    public SimpleSpinnerModalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSpinnerModalView(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.simple_spinner_modal_view, this);
        // The inflated layout must contain a view with the spinner id, or later visibility calls
        // fail with a null reference.
        spinnerView = findViewById(R.id.spinner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (!skipAttachAnimation) {
            // Alpha is reset to zero before fading, so every attach, including a re-attach, starts
            // fully transparent.
            setAlpha(0f);
            AnimUtils.fadeIn(this).withEndAction(null);

            // GONE also removes the spinner from layout, not just from view.
            if (spinnerHiddenOnAttach) {
                spinnerView.setVisibility(GONE);
            } else {
                showSpinner();
            }
        }
    }

    /**
     * Can be called after attaching with the spinner hidden, to reveal it without another fade.
     */
    public void showSpinner() {
        spinnerView.setVisibility(VISIBLE);
    }
}
