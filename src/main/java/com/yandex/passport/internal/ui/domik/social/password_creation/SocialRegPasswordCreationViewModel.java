/*
 * View model behind the social-registration password screen. It registers two interactions. The
 * login-validation one is exposed to the base fragment through LoginValidationHost. The
 * registration one is called directly by the fragment, and its callback either reports success and
 * routes to completion or posts an error code for the screen to show.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.RegistrationOrSkipStatus;
import com.yandex.passport.internal.interaction.LoginValidationInteraction;
import com.yandex.passport.internal.interaction.SocialRegistrationInteraction;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;

public class SocialRegPasswordCreationViewModel extends BaseDomikViewModel
        implements BasePasswordCreationFragment.LoginValidationHost {
    @NonNull
    private final LoginValidationInteraction loginValidationInteraction;
    /**
     * Package-private so the fragment in the same package can call startSocialRegistration on it
     * directly.
     */
    @NonNull
    final SocialRegistrationInteraction socialRegistrationFinishInteraction;

    SocialRegPasswordCreationViewModel(
            @NonNull EnvironmentClients environmentClients,
            @NonNull LoginController loginController,
            @NonNull SocialRegRouter router,
            @NonNull DomikStatefulReporter reporter,
            @NonNull GetSuggestedLanguageUseCase getSuggestedLanguageUseCase,
            @NonNull LoginValidationRequest loginValidationRequest) {

        // The stored field holds whatever registerInteraction returns for the new
        // LoginValidationInteraction.
        loginValidationInteraction = registerInteraction(new LoginValidationInteraction(loginValidationRequest));

        SocialRegistrationInteraction.SocialRegistrationCallback socialRegistrationCallback = new SocialRegistrationInteraction.SocialRegistrationCallback() {
            @Override
            public void onSuccess(@NonNull SocialRegistrationTrack track, @NonNull DomikResult domikResult) {
                // Success is reported as regSuccess before the router is handed the track and
                // result to complete registration.
                reporter.reportScreenSuccess(RegistrationOrSkipStatus.regSuccess);
                router.completeRegistration(track, domikResult);
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                // The exception is turned into an error code by the shared errors mapper and
                // posted to the error event that the fragment observes.
                getErrorCodeEvent().postValue(getErrors().exceptionToErrorCode(e));
            }
        };
        // The callback is built first because the interaction takes it as a constructor argument.
        socialRegistrationFinishInteraction = registerInteraction(
                new SocialRegistrationInteraction(loginController, environmentClients, socialRegistrationCallback, getSuggestedLanguageUseCase));
    }

    @Override
    @NonNull
    public LoginValidationInteraction getLoginValidationInteraction() {
        // Returns the same instance on every call; it is created once in the constructor.
        return loginValidationInteraction;
    }
}
