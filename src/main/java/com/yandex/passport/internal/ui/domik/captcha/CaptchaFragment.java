/*
 * Shows a captcha image with an input field and sends the typed answer to the view model as a
 * password authorization retry. The captcha URL travels in the fragment arguments, and onCreate
 * starts its download. The image is filled from the view model's bitmap data once the view exists.
 * Reload goes back through authorizeByPassword, and any new URL the view model publishes is
 * downloaded the same way. Two error codes, one from the server and one for empty input, are shown
 * on the field instead of through the base error path.
 */
package com.yandex.passport.internal.ui.domik.captcha;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.AfterTextChangedWatcher;
import com.yandex.passport.legacy.NullChecks;

/**
 * Captcha view.
 */
public class CaptchaFragment extends BaseDomikFragment<CaptchaViewModel, AuthTrack> {

    public static final String FRAGMENT_TAG = CaptchaFragment.class.getCanonicalName();

    private static final String KEY_CAPTCHA_URL = "captcha_url";

    /**
     * These view fields are assigned only in onViewCreated, so they hold null before then despite
     * the annotation.
     */
    @NonNull
    private EditText editCaptcha;

    @NonNull
    private ImageView imageCaptcha;

    @NonNull
    public static CaptchaFragment newInstance(@NonNull AuthTrack authTrack,
                                              @NonNull String captchaURL) {
        // putString is called on getArguments() with no null check, so baseNewInstance must
        // already have attached an arguments bundle.
        CaptchaFragment captchaFragment = baseNewInstance(authTrack, CaptchaFragment::new);
        captchaFragment.getArguments().putString(KEY_CAPTCHA_URL, captchaURL);
        return captchaFragment;
    }

    @Override
    protected boolean isFieldErrorSupported(@NonNull String errorCode) {
        // The second code never comes from the server; the Next button posts it when the input is
        // empty.
        return "captcha.required".equals(errorCode)
                || "local.captcha_empty".equals(errorCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the arguments and the URL put there by newInstance are required here. The download
        // starts before any view exists, so the bitmap is picked up later by the observer
        // registered in onViewCreated.
        Bundle arguments = NullChecks.requireNonNull(getArguments());
        viewModel.downloadCaptcha(NullChecks.requireNonNull(arguments.getString(KEY_CAPTCHA_URL)));
        statefulReporter = PassportDi.getPassportProcessGlobalComponent().getStatefulReporter();
    }

    @Override
    protected void onErrorCode(@NonNull EventError error) {
        // A server demand for a captcha clears the previous answer and marks the field with the
        // matching message; every other code takes the base handling.
        if ("captcha.required".equals(error.getErrorCode())) {
            editCaptcha.setText("");
            showFieldError(viewModel.getErrors(), error.getErrorCode());
        } else {
            super.onErrorCode(error);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editCaptcha = view.findViewById(R.id.edit_captcha);
        imageCaptcha = view.findViewById(R.id.image_captcha);
        buttonNext = view.findViewById(R.id.button_next);

        buttonNext.setOnClickListener(buttonView -> {
            statefulReporter.reportNextButtonPressed();
            String str = editCaptcha.getText().toString();
            // An empty answer is never sent; the local code goes to the error event and, being a
            // supported field code, appears on the input.
            if (TextUtils.isEmpty(str)) {
                viewModel.getErrorCodeEvent().postValue(new EventError("local.captcha_empty"));
            } else {
                // The track is tagged with captcha as its analytics source, and the last argument
                // is false, unlike the reload handler below.
                viewModel.authorizeByPassword(
                        currentTrack.withAnalyticsFromValue(AnalyticsFromValue.Companion.captcha()),
                        str,
                        false);
            }
        });
        view.findViewById(R.id.button_captcha_reload).setOnClickListener(v -> {
            // Reload repeats authorization with the unchanged track, no answer and the flag true;
            // a fresh captcha URL, if published, is handled by the observer at the end of this
            // method.
            viewModel.authorizeByPassword(currentTrack, null, true);
        });

        // Any edit clears the shown field error, so the message goes away as soon as the user
        // retypes.
        editCaptcha.addTextChangedListener(new AfterTextChangedWatcher(editable -> hideFieldError()));

        // Hidden until the captcha image has been downloaded
        imageCaptcha.setVisibility(View.INVISIBLE);

        postShowSoftKeyboard(editCaptcha, textMessage);

        viewModel.getCaptchaImageData().observe(getViewLifecycleOwner(), bitmap -> {
            imageCaptcha.setImageBitmap(bitmap);
            imageCaptcha.setVisibility(View.VISIBLE);
        });
        // Observers are bound to the view lifecycle, so they are registered again on each
        // onViewCreated. A null URL is ignored rather than downloaded.
        viewModel.getCaptchaUrlData().observe(getViewLifecycleOwner(), url -> {
            if (url != null) {
                viewModel.downloadCaptcha(url);
            }
        });

    }

    @Override
    protected CaptchaViewModel createViewModel(@NonNull PassportProcessGlobalComponent globalComponent) {
        return getDomikComponent().newCaptchaViewModel();
    }

    @NonNull
    @Override
    public DomikStatefulReporter.Screen getScreenId() {
        return DomikStatefulReporter.Screen.CAPTCHA_ENTRY;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getDomikComponent().getDomikDesignProvider().getAuthenticationCaptchaLayout(), container, false);
    }
}
