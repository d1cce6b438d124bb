/*
 * Builds AuthQrUseCase.RetryingAuthQrUseCase for Dagger by pairing dispatchers with an
 * AuthQrUseCase taken from a second provider. get resolves both and passes them through
 * newInstance to the nested type's constructor.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NestedUseCaseFactory implements Factory<AuthQrUseCase.RetryingAuthQrUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * NetworkUseCaseFactory fits here, since it implements Factory of AuthQrUseCase.
     */
    private final Provider<AuthQrUseCase> useCaseProvider;

    public NestedUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<AuthQrUseCase> useCaseProvider) {
        this.coroutineProvider = coroutineProvider;
        this.useCaseProvider = useCaseProvider;
    }

    public static NestedUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<AuthQrUseCase> useCaseProvider) {
        return new NestedUseCaseFactory(coroutineProvider,useCaseProvider);
    }

    public static AuthQrUseCase.RetryingAuthQrUseCase newInstance(CoroutineDispatchers coroutineDispatchers, AuthQrUseCase authQrUseCase) {
        // The nested type is created without an enclosing AuthQrUseCase instance, so the use case
        // it wraps is passed in as an ordinary argument.
        return new AuthQrUseCase.RetryingAuthQrUseCase(coroutineDispatchers,authQrUseCase);
    }

    @Override // javax.inject.Provider
    public AuthQrUseCase.RetryingAuthQrUseCase get() {
        // The inner AuthQrUseCase is obtained from its provider on each call, so the provider
        // decides whether it is shared.
        return newInstance(this.coroutineProvider.get(),this.useCaseProvider.get());
    }
}
