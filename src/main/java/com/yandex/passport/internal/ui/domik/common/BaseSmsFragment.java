package com.yandex.passport.internal.ui.domik.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.util.NotNullableObserver;
import com.yandex.passport.internal.ui.util.ResendButtonTimer;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.internal.widget.ConfirmationCodeInput;

import kotlin.Unit;

/**
 * Base screen for entering the code sent by SMS: "next" checks the typed code, the resend button
 * asks for a new one. The request that sent the first code comes in the arguments under
 * "phone_confirmation_result"; a resend replaces it.
 */
public abstract class BaseSmsFragment<V extends BaseDomikViewModel & BaseSmsFragment.SmsFragmentCallbacks<T>, T extends BaseTrack>
        extends BaseDomikFragment<V, T> {

    private static final String KEY_PHONE_CONFIRMATION_RESULT = "phone_confirmation_result";

    /** What the screen asks of its view model. */
    public interface SmsFragmentCallbacks<T extends BaseTrack> {
        @NonNull
        SingleLiveEvent<PhoneConfirmationResult> getSmsCodeSendingResultEvent();

        void verifySms(T track, @NonNull String code);

        void resendSms(T track);
    }

    protected ConfirmationCodeInput confirmationCodeInput;

    @NonNull
    protected PhoneConfirmationResult phoneConfirmationResult;

    private ResendButtonTimer resendButtonTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneConfirmationResult = requireArguments().getParcelable(KEY_PHONE_CONFIRMATION_RESULT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(domikComponent.getDomikDesignProvider().getRegistrationSmsLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmationCodeInput = view.findViewById(R.id.input_phone_code);
        buttonNext.setOnClickListener(v -> onNext());

        Button buttonResend = view.findViewById(R.id.button_resend_sms);
        resendButtonTimer = new ResendButtonTimer(buttonResend, () -> {
            statefulReporter.reportSendSmsAgainClicked();
            viewModel.resendSms(currentTrack);
            return Unit.INSTANCE;
        });
        resendButtonTimer.restoreState(savedInstanceState);

        viewModel.getSmsCodeSendingResultEvent().observe(getViewLifecycleOwner(),
                (NotNullableObserver<PhoneConfirmationResult>) result -> {
                    phoneConfirmationResult = result;
                    requireArguments().putParcelable(KEY_PHONE_CONFIRMATION_RESULT, result);
                    resendButtonTimer.updateButton();
                });

        postShowSoftKeyboard(confirmationCodeInput, textMessage);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (resendButtonTimer != null) {
            resendButtonTimer.saveState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        resendButtonTimer.stopTicker();
        super.onDestroyView();
    }

    private void onNext() {
        statefulReporter.reportNextButtonPressed();
        viewModel.verifySms(currentTrack, confirmationCodeInput.getCode());
    }

    /** Errors about the typed code stay on this screen, beside the input. */
    @Override
    protected boolean isFieldErrorSupported(@NonNull String errorCode) {
        return errorCode.startsWith("code");
    }
}
