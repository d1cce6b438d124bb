/*
 * View model for a registration step that holds two interactions, both registered with the base
 * view model through registerInteraction. The login validation interaction is exposed to
 * BasePasswordCreationFragment through the LoginValidationHost interface. The registration
 * interaction shares the base errors from getErrors() and, on success, runs a callback built in
 * the constructor. That callback reports the screen as successful and then hands the track and
 * result to the DomikRouter.
 */
package com.yandex.passport.internal.ui.domik.password_creation;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.RegistrationStatus;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.interaction.LoginValidationInteraction;
import com.yandex.passport.internal.interaction.RegistrationInteraction2;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.domik.common.BasePasswordCreationFragment;

public class PasswordCreationViewModel extends BaseDomikViewModel implements BasePasswordCreationFragment.LoginValidationHost {

    /**
     * Package-private, so code in this package can start registration through it directly.
     */
    @NonNull
    final RegistrationInteraction2 registerPortalInteraction;

    @NonNull
    private final LoginValidationInteraction loginValidationInteraction;

    PasswordCreationViewModel(
            @NonNull final DomikLoginHelper loginHelper,
            @NonNull final EnvironmentClients environmentClients,
            @NonNull final DomikRouter router,
            @NonNull final DomikStatefulReporter statefulReporter,
            @NonNull final LoginValidationRequest loginValidationRequest
    ) {
        loginValidationInteraction = registerInteraction(new LoginValidationInteraction(loginValidationRequest));
        // On success, the screen is first reported as regSuccess, then the router is told to go on
        // with the RegTrack and DomikResult.
        RegistrationInteraction2.RegistrationCallback callback = new RegistrationInteraction2.RegistrationCallback() {
            @Override
            public void onSuccess(@NonNull RegTrack regTrack, @NonNull DomikResult domikResult) {
                statefulReporter.reportScreenSuccess(RegistrationStatus.regSuccess);
                router.onRegistrationSuccess(regTrack, domikResult);
            }
        };
        // It shares getErrors() with the base view model, so registration failures appear through
        // the same errors the rest of the view model uses.
        registerPortalInteraction = registerInteraction(new RegistrationInteraction2(loginHelper, getErrors(), callback));
    }

    @Override
    @NonNull
    public LoginValidationInteraction getLoginValidationInteraction() {
        return loginValidationInteraction;
    }

}
