/*
 * An AppCompatEditText that, after the superclass constructor runs, applies
 * RobotoTextView.setRobotoViewAttributes to itself; shorter constructors chain here with R.attr.m
 * as the default style attribute.
 */
package ru.yandex.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.yandex.taxi.design.R;

/**
 * A {@link android.widget.EditText} that applies the Roboto view attributes.
 */
public class RobotoEditText extends AppCompatEditText {

    public RobotoEditText(Context context) {
        this(context, null);
    }

    public RobotoEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.m);
    }

    public RobotoEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after super, so every construction path applies the attributes to a fully built
        // view.
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        RobotoTextView.setRobotoViewAttributes(this, context, attrs, defStyle);
    }
}
