/*
 * Toggles whether an EditText shows its password text, driven by clicks on a Checkable view.
 * onClick flips the checked state, and setPasswordVisible applies the masked or plain
 * transformation to match while keeping the cursor in place.
 */
package com.yandex.passport.internal.ui.util;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class PasswordVisibilityToggle implements View.OnClickListener {
    @NonNull
    private final EditText editText;

    public PasswordVisibilityToggle(@NonNull EditText editText) {
        this.editText = editText;
    }

    /**
     * The transformation is chosen from the checkable's state after setChecked: unchecked masks
     * the text, checked shows it plain. The cursor position is read before the change and set
     * again afterwards.
     */
    private void setPasswordVisible(@NonNull Checkable checkable, boolean visible) {
        TransformationMethod newMethod;
        checkable.setChecked(visible);
        int position = editText.getSelectionStart();

        if (!checkable.isChecked()) {
            newMethod = PasswordTransformationMethod.getInstance();
        } else {
            newMethod = HideReturnsTransformationMethod.getInstance();
        }

        editText.setTransformationMethod(newMethod);
        editText.setSelection(position);
    }

    @Override
    public void onClick(@NonNull View v) {
        // The clicked view must implement Checkable, or this cast throws.
        Checkable checkable = (Checkable) v;
        setPasswordVisible(checkable, !checkable.isChecked());
    }
}
