package com.yandex.passport.internal.ui.domik.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

/**
 * A screen that asks for the first and last name; the next button hands both, trimmed, to the
 * screen's validateName.
 */
public abstract class BaseUsernameInputFragment<V extends BaseDomikViewModel, T extends BaseTrack>
        extends BaseDomikFragment<V, T> {

    protected EditText editFirstName;

    protected EditText editLastName;

    protected abstract void validateName(@NonNull String firstName, @NonNull String lastName);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(domikComponent.getDomikDesignProvider().getRegistrationNameLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editFirstName = view.findViewById(R.id.edit_first_name);
        editLastName = view.findViewById(R.id.edit_last_name);
        buttonNext.setOnClickListener(v -> validate());
    }

    /**
     * The name screen shows every error on itself, under the name fields.
     */
    @Override
    protected boolean isFieldErrorSupported(@NonNull String errorCode) {
        return true;
    }

    protected void validate() {
        hideFieldError();
        validateName(editFirstName.getText().toString().trim(), editLastName.getText().toString().trim());
    }
}
