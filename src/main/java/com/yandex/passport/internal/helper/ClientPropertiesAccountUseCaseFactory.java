/*
 * Supplies DomikLoginHelper instances to Dagger. The factory holds five javax.inject.Provider
 * references, one for each helper constructor argument. Each get asks the providers in order for
 * environment clients, properties, login controller, password authorization request and phonish
 * registration use case, then passes them to newInstance, which builds a new helper on every call.
 * create mirrors the constructor, and newInstance lets callers that already hold the dependencies
 * build a helper directly.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.usecase.RegisterPhonishUseCase;

public final class ClientPropertiesAccountUseCaseFactory implements dagger.internal.Factory<DomikLoginHelper> {
    private final javax.inject.Provider<EnvironmentClients> clientProvider;
    private final javax.inject.Provider<PassportProperties> propertiesProvider;
    /**
     * Supplies the LoginController that becomes the helper's third constructor argument.
     */
    private final javax.inject.Provider<LoginController> accountRepositoryProvider;
    private final javax.inject.Provider<AuthorizeByPasswordRequest> authRequestProvider;
    /**
     * Supplies the RegisterPhonishUseCase that becomes the helper's fifth and last constructor
     * argument.
     */
    private final javax.inject.Provider<RegisterPhonishUseCase> totpUseCaseProvider;

    public ClientPropertiesAccountUseCaseFactory(javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<PassportProperties> propertiesProvider, javax.inject.Provider<LoginController> accountRepositoryProvider, javax.inject.Provider<AuthorizeByPasswordRequest> authRequestProvider, javax.inject.Provider<RegisterPhonishUseCase> totpUseCaseProvider) {
        this.clientProvider = clientProvider;
        this.propertiesProvider = propertiesProvider;
        this.accountRepositoryProvider = accountRepositoryProvider;
        this.authRequestProvider = authRequestProvider;
        this.totpUseCaseProvider = totpUseCaseProvider;
    }

    public static ClientPropertiesAccountUseCaseFactory create(javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<PassportProperties> propertiesProvider, javax.inject.Provider<LoginController> accountRepositoryProvider, javax.inject.Provider<AuthorizeByPasswordRequest> authRequestProvider, javax.inject.Provider<RegisterPhonishUseCase> totpUseCaseProvider) {
        return new ClientPropertiesAccountUseCaseFactory(clientProvider, propertiesProvider, accountRepositoryProvider, authRequestProvider, totpUseCaseProvider);
    }

    /**
     * Arguments are positional and all of different types, so a reordering here shows up as a
     * compile error.
     */
    public static DomikLoginHelper newInstance(EnvironmentClients environmentClients, PassportProperties passportProperties, LoginController loginController, AuthorizeByPasswordRequest authorizeByPasswordRequest, RegisterPhonishUseCase registerPhonishUseCase) {
        return new DomikLoginHelper(environmentClients, passportProperties, loginController, authorizeByPasswordRequest, registerPhonishUseCase);
    }

    @Override
    public DomikLoginHelper get() {
        // Providers are asked left to right. A provider that throws stops the later ones from
        // being asked, and no helper is returned.
        return newInstance(this.clientProvider.get(), this.propertiesProvider.get(), this.accountRepositoryProvider.get(), this.authRequestProvider.get(), this.totpUseCaseProvider.get());
    }
}
