/*
 * Submits a one-time password for an AuthTrack in a background task. submitTotp sets loading and
 * wraps fetchTotpResult in a Task2 that runs in the background. The result or the failure goes to
 * onTotpSuccess or onTotpFailure. Failures are turned into an EventError, logged, and passed to
 * the callback after loading is cleared. Success goes straight to the callback without touching
 * loading.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.network.exception.CaptchaRequiredException;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.async.Task2;

public class TotpInteraction extends BaseInteraction {

    @NonNull
    private final DomikLoginHelper authHelper;
    @NonNull
    private final ErrorMapper errorMapper;
    @NonNull
    private final TotpCallback callback;

    public interface TotpCallback {
        void onSuccess(@NonNull AuthTrack authTrack, @NonNull DomikResult result);
        void onError(@NonNull AuthTrack authTrack, @NonNull EventError error);
    }

    public TotpInteraction(@NonNull DomikLoginHelper authHelper,
                           @NonNull ErrorMapper errorMapper,
                           @NonNull TotpCallback callback) {
        this.authHelper = authHelper;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    /**
     * Passes the track's environment and track id with the password, and null as the fourth
     * argument to loginWithTotp.
     */
    private DomikResult fetchTotpResult(AuthTrack track, String password) throws Exception {
        return authHelper.loginWithTotp(
                track.getEnvironment(), track.getTrackId(), password, null
        );
    }

    private void handleTotpError(@NonNull AuthTrack track, @NonNull Throwable throwable) {
        // A captcha requirement gets a fixed error code instead of the mapper's result, so the UI
        // can react to it specifically. Every other Throwable is mapped by ErrorMapper.
        EventError error = throwable instanceof CaptchaRequiredException
                ? new EventError("fake.rfc_otp.captcha.required", throwable)
                : errorMapper.exceptionToErrorCode(throwable);

        Logger.logError("processTotpError", throwable);
        loading.postValue(false);
        // Unlike the other interactions, the error goes to the callback rather than to errorEvent.
        callback.onError(track, error);
    }

    public void submitTotp(@NonNull AuthTrack track, @NonNull String password) {
        loading.postValue(true);
        // fetchTotpResult runs inside the task. subscribe routes its return value to onTotpSuccess
        // and anything it throws to onTotpFailure.
        addCancellable(Task2.fromCallable(
                () -> fetchTotpResult(track, password)
        ).toBackground().subscribe(
                result -> onTotpSuccess(track, result),
                error -> onTotpFailure(track, error)
        ));
    }

    private void onTotpSuccess(AuthTrack track, DomikResult result) {
        callback.onSuccess(track, result);
    }

    private void onTotpFailure(AuthTrack track, Throwable error) {
        handleTotpError(track, error);
    }
}
