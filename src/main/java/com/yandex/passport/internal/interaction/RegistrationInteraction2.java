/*
 * Registers an account with login and password from a RegTrack in a background task.
 * registerAccount sets loading, then performRegistration passes the track's fields to
 * DomikLoginHelper.registerWithLogin. On success the track and result go to the callback. Any
 * Exception is mapped through ErrorMapper and posted to errorEvent.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.legacy.async.Task2;

public class RegistrationInteraction2 extends BaseInteraction {

    @NonNull
    private final DomikLoginHelper authHelper;

    @NonNull
    private final ErrorMapper errorMapper;

    @NonNull
    private final RegistrationCallback callback;

    public interface RegistrationCallback {
        void onSuccess(@NonNull RegTrack track, @NonNull DomikResult result);
    }

    public RegistrationInteraction2(@NonNull DomikLoginHelper authHelper,
                                    @NonNull ErrorMapper errorMapper,
                                    @NonNull RegistrationCallback callback) {
        this.authHelper = authHelper;
        this.errorMapper = errorMapper;
        this.callback = callback;
    }

    private void performRegistration(RegTrack track) {
        try {
            // Runs synchronously inside the background task. The argument order must match
            // registerWithLogin's parameters.
            DomikResult result = authHelper.registerWithLogin(
                    track.getEnvironment(),
                    track.getTrackId(),
                    track.getLogin(),
                    track.getPassword(),
                    track.getFirstName(),
                    track.getLastName(),
                    // As in LoginInteraction: the track does not say whether the sign-in came
                    // through the auth SDK.
                    false,
                    track.getUnsubscribeMailing()
            );
            // The success path does not clear loading, so the callback's owner deals with that
            // state.
            callback.onSuccess(track, result);
        } catch (Exception e) {
            handleRegistrationError(e);
        }
    }

    /**
     * Loading is cleared before the mapped error is posted.
     */
    private void handleRegistrationError(@NonNull Exception e) {
        loading.postValue(false);
        errorEvent.postValue(errorMapper.exceptionToErrorCode(e));
    }

    /**
     * Loading goes true before the task starts, so it is already set when any result or error
     * arrives.
     */
    public void registerAccount(@NonNull RegTrack track) {
        loading.postValue(true);
        addCancellable(Task2.runInBackground(() -> performRegistration(track)));
    }
}
