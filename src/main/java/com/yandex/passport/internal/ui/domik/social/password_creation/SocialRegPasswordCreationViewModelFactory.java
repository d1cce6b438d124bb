/*
 * Static factory that passes six dependencies, in order, to the package-private constructor of
 * SocialRegPasswordCreationViewModel.
 */
package com.yandex.passport.internal.ui.domik.social.password_creation;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.ui.domik.social.SocialRegRouter;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;


public final class SocialRegPasswordCreationViewModelFactory {

    public static SocialRegPasswordCreationViewModel newInstance(EnvironmentClients environmentClients,
                                                            LoginController loginController, SocialRegRouter socialRegRouter,
                                                            DomikStatefulReporter reporter, GetSuggestedLanguageUseCase getSuggestedLanguageUseCase, LoginValidationRequest loginValidationRequest) {
        return new SocialRegPasswordCreationViewModel(environmentClients, loginController, socialRegRouter, reporter, getSuggestedLanguageUseCase, loginValidationRequest);
    }
}
