/*
 * Supplies DeviceAuthorizationHelper instances to Dagger as a dagger.internal.Factory. The factory
 * keeps one javax.inject.Provider for each helper constructor argument. Each call to get asks
 * every provider for a value and hands the four values to newInstance, which calls the helper
 * constructor, so every get builds a new helper. create is a static equivalent of the constructor,
 * and newInstance serves callers that already hold the dependencies. The only state is the four
 * final provider references set at construction.
 */
package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest;
import com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;

public final class ClientAccountsRequestsFactory implements dagger.internal.Factory<DeviceAuthorizationHelper> {
    private final javax.inject.Provider<EnvironmentClients> clientProvider;
    private final javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider;
    private final javax.inject.Provider<SendAuthToTrackRequest> accountInfoRequestProvider;
    /**
     * Supplies the GetDeviceCodeRequest that becomes the helper's fourth constructor argument.
     */
    private final javax.inject.Provider<GetDeviceCodeRequest> socialRequestProvider;

    public ClientAccountsRequestsFactory(javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider, javax.inject.Provider<SendAuthToTrackRequest> accountInfoRequestProvider, javax.inject.Provider<GetDeviceCodeRequest> socialRequestProvider) {
        this.clientProvider = clientProvider;
        this.accountsProvider = accountsProvider;
        this.accountInfoRequestProvider = accountInfoRequestProvider;
        this.socialRequestProvider = socialRequestProvider;
    }

    public static ClientAccountsRequestsFactory create(javax.inject.Provider<EnvironmentClients> clientProvider, javax.inject.Provider<BootstrappedAccountsRetriever> accountsProvider, javax.inject.Provider<SendAuthToTrackRequest> accountInfoRequestProvider, javax.inject.Provider<GetDeviceCodeRequest> socialRequestProvider) {
        return new ClientAccountsRequestsFactory(clientProvider, accountsProvider, accountInfoRequestProvider, socialRequestProvider);
    }

    /**
     * Arguments go to the constructor by position. The four parameter types all differ, so
     * swapping two of them fails to compile instead of passing the wrong dependency.
     */
    public static DeviceAuthorizationHelper newInstance(EnvironmentClients environmentClients, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, SendAuthToTrackRequest sendAuthToTrackRequest, GetDeviceCodeRequest getDeviceCodeRequest) {
        return new DeviceAuthorizationHelper(environmentClients, bootstrappedAccountsRetriever, sendAuthToTrackRequest, getDeviceCodeRequest);
    }

    @Override
    public DeviceAuthorizationHelper get() {
        // Java evaluates these arguments left to right, so if one provider throws, the providers
        // after it are not asked and no helper is built.
        return newInstance(this.clientProvider.get(), this.accountsProvider.get(), this.accountInfoRequestProvider.get(), this.socialRequestProvider.get());
    }
}
