/*
 * The one-time-password step of authentication. The layout comes from the design provider, and the
 * fragment wires the password field so that both the Next button and the keyboard's Done action
 * send the typed text, with the current auth track, to the view model's TOTP interaction. Any edit
 * to the field clears a shown field error, and each resume moves focus to the field and asks for
 * the soft keyboard.
 */
package com.yandex.passport.internal.ui.domik.totp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher;

/**
 * Fragment for entrance one time password.
 */
public class TotpFragment extends BaseDomikFragment<TotpViewModel, AuthTrack> {
    public static final String FRAGMENT_TAG = TotpFragment.class.getCanonicalName();

    /**
     * This is assigned in onViewCreated, which the fragment lifecycle runs before onResume reads
     * it.
     */
    @NonNull
    private EditText editTotp;

    @Override
    protected TotpViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return getDomikComponent().newTotpViewModel();
    }

    @Override
    protected boolean isFieldErrorSupported(@NonNull String errorCode) {
        // Only these three error codes are shown as an error on the password field; any other code
        // returns false here.
        return "rfc_otp.invalid".equals(errorCode) ||
                "fake.rfc_otp.captcha.required".equals(errorCode) ||
                "rfc_otp.empty".equals(errorCode);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getAuthenticationTotpLayout(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        editTotp.requestFocus();
        // The input method service can be absent, so the keyboard is only requested when a manager
        // is returned.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(editTotp, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editTotp = view.findViewById(R.id.edit_totp);

        buttonNext.setOnClickListener(view1 -> onSubmit());

        // Typing after a failed attempt removes the old field error at once, without waiting for
        // the next submit.
        editTotp.addTextChangedListener(new AfterTextChangedWatcher(editable -> hideFieldError()));

        editTotp.setOnEditorActionListener((v, actionId, event) -> {
            // Only the Done action submits and consumes the event; other actions return false and
            // keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmit();
                return true;
            }
            return false;
        });
    }

    private void onSubmit() {
        // The field text is passed on as it is, without trimming or an empty check before
        // submitting.
        String otp = editTotp.getText().toString();
        viewModel.authorizeByTotpInteraction.submitTotp(currentTrack, otp);
    }

    /**
     * Creating fragment.
     *
     * @param currentTrack Process instance.
     * @return Fragment for entrance one time password.
     */
    @NonNull
    public static TotpFragment newInstance(@NonNull AuthTrack currentTrack) {
        return baseNewInstance(currentTrack, TotpFragment::new);
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.TOTP;
    }
}
