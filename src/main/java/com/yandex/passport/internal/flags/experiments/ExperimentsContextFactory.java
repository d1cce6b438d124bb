/*
 * Produces ExperimentsUpdater.StrategyButton objects for Dagger from an Android Context,
 * CoroutineScopes and CoroutineDispatchers. get() takes each from its provider and passes it to
 * provide().
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;

public final class ExperimentsContextFactory implements Factory<ExperimentsUpdater.StrategyButton> {
    private final Provider<Context> contextProvider;
    /**
     * Holds the CoroutineScopes provider, which supplies provide()'s second argument.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Holds the CoroutineDispatchers provider, which supplies the third argument.
     */
    private final Provider<CoroutineDispatchers> coroutineScopeProvider;

    public ExperimentsContextFactory(Provider<Context> provider, Provider<CoroutineScopes> provider2, Provider<CoroutineDispatchers> provider3) {
        this.contextProvider = provider;
        this.coroutineDispatchersProvider = provider2;
        this.coroutineScopeProvider = provider3;
    }

    public static ExperimentsContextFactory create(Provider<Context> provider, Provider<CoroutineScopes> provider2, Provider<CoroutineDispatchers> provider3) {
        return new ExperimentsContextFactory(provider, provider2, provider3);
    }

    public static ExperimentsUpdater.StrategyButton provide(Context context, CoroutineScopes coroutineScopes, CoroutineDispatchers coroutineDispatchers) {
        return new ExperimentsUpdater.StrategyButton(context, coroutineScopes, coroutineDispatchers);
    }

    @Override
    public ExperimentsUpdater.StrategyButton get() {
        // Values line up by type, scopes second and dispatchers third, as provide() requires; the
        // three types differ, so a swap would not compile.
        return provide(this.contextProvider.get(), this.coroutineDispatchersProvider.get(), this.coroutineScopeProvider.get());
    }
}
