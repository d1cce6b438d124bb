package com.yandex.passport.internal.ui.domik.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.yandex.passport.R;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.flags.CompositeFlagResolver;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.base.BaseNextFragment;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.BaseTrack;
import com.yandex.passport.internal.ui.domik.CommonViewModel;
import com.yandex.passport.internal.ui.domik.DomikComponentOwner;
import com.yandex.passport.internal.ui.domik.di.DomikComponent;
import com.yandex.passport.legacy.UiUtil;

import java.util.concurrent.Callable;

/**
 * One screen of the sign-in flow. It reads its track from the arguments, builds its view model
 * through createViewModel, shows the view model's progress and errors, and reports the screen to
 * the stateful reporter.
 */
public abstract class BaseDomikFragment<V extends BaseDomikViewModel, T extends BaseTrack> extends BaseNextFragment<V> {

    protected T currentTrack;
    protected DomikComponent domikComponent;
    protected CommonViewModel commonViewModel;
    protected DomikStatefulReporter statefulReporter;
    protected PassportAnalyticsReporter eventReporter;
    protected CompositeFlagResolver flagRepository;

    protected Button buttonNext;
    protected TextView textError;
    protected TextView textMessage;
    @Nullable
    protected ScrollView scrollView;

    /**
     * Puts the track into the arguments of the fragment that the creator builds.
     */
    @NonNull
    public static <F extends BaseDomikFragment<?, ?>> F baseNewInstance(@NonNull BaseTrack track,
                                                                        @NonNull Callable<F> creator) {
        final F fragment;
        try {
            fragment = creator.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        fragment.setArguments(track.toBundle());
        return fragment;
    }

    @NonNull
    protected abstract DomikStatefulReporter.Screen getScreenId();

    /**
     * Whether the error is shown under an input field of this screen rather than as a screen error.
     */
    protected abstract boolean isFieldErrorSupported(@NonNull String errorCode);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final PassportProcessGlobalComponent component = PassportDi.getPassportProcessGlobalComponent();
        statefulReporter = component.getStatefulReporter();
        eventReporter = component.getEventReporter();
        flagRepository = component.getFlagRepository();
        final Bundle arguments = requireArguments();
        arguments.setClassLoader(BaseTrack.class.getClassLoader());
        currentTrack = arguments.getParcelable(BaseTrack.KEY_TRACK);
        domikComponent = ((DomikComponentOwner) requireActivity()).getDomikComponent();
        commonViewModel = new ViewModelProvider(requireActivity()).get(CommonViewModel.class);
        // The view model is built last (BaseNextFragment), so createViewModel sees these fields.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buttonNext = view.findViewById(R.id.button_next);
        textError = view.findViewById(R.id.text_error);
        textMessage = view.findViewById(R.id.text_message);
        scrollView = view.findViewById(R.id.scroll_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        onScreenOpened();
    }

    protected void onScreenOpened() {
        statefulReporter.reportScreenOpened(getScreenId());
    }

    protected void onShowProgress(boolean show) {
        if (buttonNext != null) {
            buttonNext.setEnabled(!show);
        }
    }

    /**
     * Whether this screen shows the errors that belong to none of its fields itself, instead of
     * handing them to the flow.
     */
    protected boolean isFatalErrorConsumed() {
        return false;
    }

    /**
     * Whether this screen took the back press itself; otherwise the host pops it.
     */
    public boolean onBackPressed() {
        statefulReporter.reportBackPressed(getScreenId());
        return false;
    }

    /**
     * Whether the host hides its back button while this screen is shown.
     */
    public boolean shouldHideBackButton() {
        return false;
    }

    /**
     * Whether the host keeps its offline notice hidden while this screen is shown.
     */
    public boolean shouldHideConnectionStatus() {
        return false;
    }

    @NonNull
    protected DomikComponent getDomikComponent() {
        return domikComponent;
    }

    /**
     * A field error, and any error the screen consumes, stays on this screen; any other error goes
     * to the flow, which pops back.
     */
    protected void onErrorCode(@NonNull EventError error) {
        statefulReporter.reportError(error);
        if (isFieldErrorSupported(error.getErrorCode()) || isFatalErrorConsumed()) {
            showFieldError(viewModel.getErrors(), error.getErrorCode());
        } else {
            commonViewModel.onErrorCode(error);
        }
    }

    protected void showFieldError(@NonNull ErrorMapper errors, @NonNull String errorCode) {
        if (textError != null) {
            textError.setText(errors.getErrorMessageRes(errorCode));
            textError.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFieldError() {
        if (textError != null) {
            textError.setVisibility(View.GONE);
        }
    }

    protected void postShowSoftKeyboard(@NonNull View view, @Nullable TextView focus) {
        view.post(() -> UiUtil.showKeyboard(view, focus));
    }

    protected void postHideSoftKeyboard(@NonNull View view) {
        view.post(() -> UiUtil.hideKeyboard(view));
    }
}
