/*
 * Fetches login suggestions for social registration in a background task. requestSocialLogins sets
 * loading and starts fetchSocialLogins. That method builds LoginSuggestionsRequest.Params from the
 * track and runs the request through JavaUseCaseExecutor. It passes the track, with the suggested
 * logins attached, to the callback. Any Throwable clears loading and posts a mapped error.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.legacy.async.Task2;

import java.util.List;

public class SocialLoginsInteraction extends BaseInteraction {

    @NonNull
    private final EnvironmentClients apiClient;

    @NonNull
    private final ErrorMapper errorMapper;

    @NonNull
    private final SocialLoginsCallback callback;

    @NonNull
    private final LoginSuggestionsRequest loginsRequest;

    public interface SocialLoginsCallback {
        void onLoginsLoaded(@NonNull SocialRegistrationTrack track);
    }

    public SocialLoginsInteraction(@NonNull EnvironmentClients apiClient,
                                   @NonNull ErrorMapper errorMapper,
                                   @NonNull SocialLoginsCallback callback,
                                   @NonNull LoginSuggestionsRequest loginsRequest) {
        this.apiClient = apiClient;
        this.errorMapper = errorMapper;
        this.callback = callback;
        this.loginsRequest = loginsRequest;
    }

    private void fetchSocialLogins(SocialRegistrationTrack track) {
        try {
            // The Params order is environment, track id, country, phone, last name, first name,
            // with last name before first name. execute blocks this background thread until the
            // response arrives.
            List<String> logins = JavaUseCaseExecutor.INSTANCE.execute(
                    loginsRequest,
                    new LoginSuggestionsRequest.Params(
                            track.getEnvironment(),
                            track.getTrackId(),
                            track.getCountry(),
                            track.getPhoneNumber(),
                            track.getLastName(),
                            track.getFirstName()
                    )
            ).getSuggestedLogins();
            // The callback gets the track value returned by withSuggestedLogins, not the original
            // track. Loading is not cleared on this path.
            callback.onLoginsLoaded(track.withSuggestedLogins(logins));
        } catch (Throwable throwable) {
            loading.postValue(false);
            errorEvent.postValue(errorMapper.exceptionToErrorCode(throwable));
        }
    }

    public void requestSocialLogins(@NonNull SocialRegistrationTrack track) {
        loading.postValue(true);
        addCancellable(Task2.runInBackground(() -> fetchSocialLogins(track)));
    }
}
