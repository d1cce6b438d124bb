package com.yandex.passport.internal.ui.domik.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

/**
 * A screen that asks for a phone number: the number field, the mailing opt-out and the next
 * button, which hands the typed number to the screen's doOnNextButtonClick.
 */
public abstract class BasePhoneNumberFragment<V extends BaseDomikViewModel, T extends BaseTrack>
        extends BaseDomikFragment<V, T> {

    protected EditText editPhone;

    protected CheckBox checkBoxUnsubscribeMailing;

    /**
     * Set once the number no longer needs to be asked for, such as when the track brings it.
     */
    protected boolean isHintRequestSent;

    protected abstract void doOnNextButtonClick();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(domikComponent.getDomikDesignProvider().getRegistrationPhoneLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        editPhone = view.findViewById(R.id.edit_phone_number);
        checkBoxUnsubscribeMailing = view.findViewById(R.id.checkbox_unsubscribe_mailing);
        buttonNext.setOnClickListener(v -> {
            hideFieldError();
            doOnNextButtonClick();
        });
        if (currentTrack.getPhoneNumber() != null) {
            editPhone.setText(currentTrack.getPhoneNumber());
            editPhone.setSelection(editPhone.getText().length());
            isHintRequestSent = true;
        }
        postShowSoftKeyboard(editPhone, textMessage);
    }
}
