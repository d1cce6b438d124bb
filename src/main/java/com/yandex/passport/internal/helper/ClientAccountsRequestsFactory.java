package com.yandex.passport.internal.helper;

import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest;
import com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest;
import com.yandex.passport.internal.network.client.EnvironmentClients;

/**
 * Builds DeviceAuthorizationHelper from environment clients, the accounts retriever and two
 * backend requests: sending auth to a track and getting a device code.
 */
public final class ClientAccountsRequestsFactory implements ni.e_2<DeviceAuthorizationHelper> {
    private final cl.a_2<EnvironmentClients> clientProvider;
    private final cl.a_2<BootstrappedAccountsRetriever> accountsProvider;
    /**
     * Supplies the SendAuthToTrackRequest, which is the third constructor argument.
     */
    private final cl.a_2<SendAuthToTrackRequest> accountInfoRequestProvider;
    /**
     * Supplies the GetDeviceCodeRequest, which is the fourth constructor argument.
     */
    private final cl.a_2<GetDeviceCodeRequest> socialRequestProvider;

    public ClientAccountsRequestsFactory(cl.a_2<EnvironmentClients> clientProvider, cl.a_2<BootstrappedAccountsRetriever> accountsProvider, cl.a_2<SendAuthToTrackRequest> accountInfoRequestProvider, cl.a_2<GetDeviceCodeRequest> socialRequestProvider) {
        this.clientProvider = clientProvider;
        this.accountsProvider = accountsProvider;
        this.accountInfoRequestProvider = accountInfoRequestProvider;
        this.socialRequestProvider = socialRequestProvider;
    }

    public static ClientAccountsRequestsFactory create(cl.a_2<EnvironmentClients> clientProvider, cl.a_2<BootstrappedAccountsRetriever> accountsProvider, cl.a_2<SendAuthToTrackRequest> accountInfoRequestProvider, cl.a_2<GetDeviceCodeRequest> socialRequestProvider) {
        return new ClientAccountsRequestsFactory(clientProvider, accountsProvider, accountInfoRequestProvider, socialRequestProvider);
    }

    public static DeviceAuthorizationHelper newInstance(EnvironmentClients environmentClients, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, SendAuthToTrackRequest sendAuthToTrackRequest, GetDeviceCodeRequest getDeviceCodeRequest) {
        return new DeviceAuthorizationHelper(environmentClients, bootstrappedAccountsRetriever, sendAuthToTrackRequest, getDeviceCodeRequest);
    }

    @Override
    public DeviceAuthorizationHelper get() {
        // Creates a new helper on every call. The two request providers sit side by side, so keep
        // their order in step with the constructor when editing.
        return newInstance(this.clientProvider.get(), this.accountsProvider.get(), this.accountInfoRequestProvider.get(), this.socialRequestProvider.get());
    }
}
