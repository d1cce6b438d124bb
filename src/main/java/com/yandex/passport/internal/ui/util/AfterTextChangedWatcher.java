package com.yandex.passport.internal.ui.util;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

/**
 * A TextWatcher that hands the text to its callback only after each change.
 */
public class AfterTextChangedWatcher implements TextWatcher {

    @NonNull
    private final Consumer<Editable> callback;

    public AfterTextChangedWatcher(@NonNull Consumer<Editable> callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.accept(s);
    }
}
