/*
 * Creates UpdateAvatarUseCase objects for Dagger from an Android Context plus four other
 * dependencies. The providers are kept until get, which resolves the Context first, then
 * dispatchers, the avatar request, the accounts retriever and the AccountSynchronizer, and passes
 * them in that order to newInstance and on to the constructor.
 */
package com.yandex.passport.internal.usecase;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.network.backend.requests.UpdateAvatarRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextUseCaseFactory implements Factory<UpdateAvatarUseCase> {
    /**
     * Supplies the android.content.Context that is passed as the first constructor argument; this
     * is the only factory in this set that takes a Context.
     */
    private final Provider<Context> contextProvider;
    private final Provider<CoroutineDispatchers> coroutineProvider;
    private final Provider<UpdateAvatarRequest> requestsProvider;
    private final Provider<BootstrappedAccountsRetriever> accountsProvider;
    /**
     * Despite its name, this field supplies the AccountSynchronizer, the fifth argument.
     */
    private final Provider<AccountSynchronizer> accountsHelperProvider;

    public ContextUseCaseFactory(Provider<Context> contextProvider, Provider<CoroutineDispatchers> coroutineProvider, Provider<UpdateAvatarRequest> requestsProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<AccountSynchronizer> accountsHelperProvider) {
        this.contextProvider = contextProvider;
        this.coroutineProvider = coroutineProvider;
        this.requestsProvider = requestsProvider;
        this.accountsProvider = accountsProvider;
        this.accountsHelperProvider = accountsHelperProvider;
    }

    public static ContextUseCaseFactory create(Provider<Context> contextProvider, Provider<CoroutineDispatchers> coroutineProvider, Provider<UpdateAvatarRequest> requestsProvider, Provider<BootstrappedAccountsRetriever> accountsProvider, Provider<AccountSynchronizer> accountsHelperProvider) {
        return new ContextUseCaseFactory(contextProvider,coroutineProvider,requestsProvider,accountsProvider,accountsHelperProvider);
    }

    /**
     * Forwards all five arguments directly to the constructor, with the Context first.
     */
    public static UpdateAvatarUseCase newInstance(Context context, CoroutineDispatchers coroutineDispatchers, UpdateAvatarRequest updateAvatarRequest, BootstrappedAccountsRetriever bootstrappedAccountsRetriever, AccountSynchronizer accountSynchronizer) {
        return new UpdateAvatarUseCase(context,coroutineDispatchers,updateAvatarRequest,bootstrappedAccountsRetriever,accountSynchronizer);
    }

    @Override // javax.inject.Provider
    public UpdateAvatarUseCase get() {
        // Runs every provider on each call, so the use case gets whatever Context and dependencies
        // the providers return at that moment.
        return newInstance(this.contextProvider.get(),this.coroutineProvider.get(),this.requestsProvider.get(),this.accountsProvider.get(),this.accountsHelperProvider.get());
    }
}
