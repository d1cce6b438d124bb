/*
 * Completes a social registration in a background task. The track's social state picks which
 * server call finishes the account. startSocialRegistration sets loading, then
 * completeSocialRegistration looks up the AuthApiClient and suggested language for the track's
 * environment. It sends one of four finish requests, each paired with an analytics source. It then
 * authorizes with the track's master token and reports success with the track updated by login and
 * password. Every outcome clears loading: an unknown state returns early after doing so, and all
 * other paths reach the final reset.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.network.backend.JavaUseCaseExecutor;
import com.yandex.passport.internal.network.client.AuthApiClient;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.RegistrationFlow;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.async.Task2;

import java.util.EnumSet;

public class SocialRegistrationInteraction extends BaseInteraction {
    @NonNull
    private final LoginController accountRepository;
    @NonNull
    private final EnvironmentClients apiClient;
    @NonNull
    private final GetSuggestedLanguageUseCase socialAuthUseCase;
    @NonNull
    private final SocialRegistrationCallback callback;

    public interface SocialRegistrationCallback {
        void onSuccess(@NonNull SocialRegistrationTrack track, @NonNull DomikResult result);
        void onFailure(@NonNull Exception error);
    }

    public SocialRegistrationInteraction(@NonNull LoginController accountRepository,
                                         @NonNull EnvironmentClients apiClient,
                                         @NonNull SocialRegistrationCallback callback,
                                         @NonNull GetSuggestedLanguageUseCase socialAuthUseCase) {
        this.accountRepository = accountRepository;
        this.apiClient = apiClient;
        this.callback = callback;
        this.socialAuthUseCase = socialAuthUseCase;
    }

    /**
     * Takes password before login, the reverse of startSocialRegistration. The lambda there swaps
     * them to match.
     */
    private void completeSocialRegistration(
            SocialRegistrationTrack track,
            String password,
            String login
    ) {
        try {
            AuthApiClient authClient = apiClient.getClient(track.getEnvironment());
            // The language lookup runs before the state check. A failure here reaches onFailure
            // for every state, including unknown ones.
            String suggestedLanguage = JavaUseCaseExecutor.INSTANCE.execute(
                    socialAuthUseCase,
                    new GetSuggestedLanguageUseCase.Params(track.getEnvironment(), track.getLanguage())
            );

            AnalyticsFromValue analyticsFromValue;
            String socialState = track.getSocialState();

            // The states are compared as exact strings. equals on the literal also makes a null
            // state fall through to the final else without throwing.
            if ("complete_social".equals(socialState)) {
                // This variant sends no login, but the login argument is still stored into the
                // track on success.
                authClient.finishSocialRegistrationWithPassword(
                        track.getMasterToken(),
                        track.getTrackId(),
                        suggestedLanguage,
                        password,
                        track.getFirstName(),
                        track.getLastName()
                );
                analyticsFromValue = AnalyticsFromValue.Companion.socialRegistration();
            } else if ("complete_social_with_login".equals(socialState)) {
                // Sends login as well as password, under the same social analytics source as the
                // plain case.
                authClient.finishSocialRegistrationWithEmail(
                        track.getMasterToken(),
                        track.getTrackId(),
                        suggestedLanguage,
                        login,
                        password,
                        track.getFirstName(),
                        track.getLastName()
                );
                analyticsFromValue = AnalyticsFromValue.Companion.socialRegistration();
            } else if ("complete_lite".equals(socialState)) {
                // the password already stored in the track takes precedence
                if (track.getMasterAccount() != null && track.getPassword() != null) {
                    password = track.getPassword();
                }
                authClient.finishSocialRegistration(
                        track.getMasterToken(),
                        track.getTrackId(),
                        suggestedLanguage,
                        login,
                        password,
                        track.getFirstName(),
                        track.getLastName()
                );
                analyticsFromValue = AnalyticsFromValue.Companion.liteRegistration();
            } else if ("complete_neophonish".equals(socialState)) {
                // The neophonish case sends the same arguments as complete_lite, but with no
                // password override and with its own analytics source.
                authClient.finishSocialRegistrationAsLogin(
                        track.getMasterToken(),
                        track.getTrackId(),
                        suggestedLanguage,
                        login,
                        password,
                        track.getFirstName(),
                        track.getLastName()
                );
                analyticsFromValue = AnalyticsFromValue.Companion.neophonishRegistration();
            } else {
                // Any unrecognised state, including null, is reported as non-fatal and fails
                // before any account is authorized. The loading flag is cleared before the early return.
                Logger.reportNonFatal(new RuntimeException("Unknown social account state: " + socialState));
                callback.onFailure(new Exception("Unknown account state: " + socialState));
                loading.postValue(false);
                return;
            }

            // Runs only after a finish call returned without throwing. It uses the track's master
            // token and the analytics source chosen above.
            MasterAccount account = accountRepository.authorizeByMasterToken(
                    track.getEnvironment(),
                    track.getMasterToken(),
                    analyticsFromValue
            );

            // password here is the value actually sent, so in complete_lite it may be the track's
            // stored password rather than the caller's. The DomikResult carries no extra fields
            // and an empty registration-flow set.
            callback.onSuccess(
                    track.withLogin(login).withPassword(password),
                    DomikResult.Companion.create(
                            account,
                            null,
                            track.getLoginAction(),
                            null,
                            EnumSet.noneOf(RegistrationFlow.class)
                    )
            );
        } catch (Exception e) {
            // Receives failures from the client lookup, the language lookup, any finish call,
            // authorization, and onSuccess itself.
            callback.onFailure(e);
        }

        loading.postValue(false);
    }


    /**
     * Loading is set before the task starts, and completeSocialRegistration clears it on each
     * path.
     */
    public void startSocialRegistration(@NonNull SocialRegistrationTrack track,
                                        @NonNull String login,
                                        @NonNull String password) {
        loading.postValue(true);
        addCancellable(Task2.runInBackground(() -> completeSocialRegistration(track, password, login)));
    }
}
