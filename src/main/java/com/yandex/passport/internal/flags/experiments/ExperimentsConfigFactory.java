/*
 * Builds the ExperimentsUpdater for Dagger from experiment storage, a TimeProvider, a
 * PermissionManager and an ExperimentsUpdater.StrategyButton. ExperimentsContextFactory in this
 * package produces that StrategyButton type. get() reads all four providers and forwards their
 * values to provide(), which constructs the updater.
 */
package com.yandex.passport.internal.flags.experiments;

import javax.inject.Provider;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.permission.PermissionManager;
import dagger.internal.Factory;

public final class ExperimentsConfigFactory implements Factory<ExperimentsUpdater> {
    /**
     * Yields the ExperimentsStorage passed first to provide().
     */
    private final Provider<ExperimentsStorage> flagsProvider;
    /**
     * Yields the TimeProvider, the second argument.
     */
    private final Provider<TimeProvider> environmentProvider;
    private final Provider<PermissionManager> permissionProvider;
    /**
     * Yields the ExperimentsUpdater.StrategyButton, the last argument.
     */
    private final Provider<ExperimentsUpdater.StrategyButton> contextProvider;

    public ExperimentsConfigFactory(Provider<ExperimentsStorage> provider, Provider<TimeProvider> provider2, Provider<PermissionManager> provider3, Provider<ExperimentsUpdater.StrategyButton> provider4) {
        this.flagsProvider = provider;
        this.environmentProvider = provider2;
        this.permissionProvider = provider3;
        this.contextProvider = provider4;
    }

    public static ExperimentsConfigFactory create(Provider<ExperimentsStorage> provider, Provider<TimeProvider> provider2, Provider<PermissionManager> provider3, Provider<ExperimentsUpdater.StrategyButton> provider4) {
        return new ExperimentsConfigFactory(provider, provider2, provider3, provider4);
    }

    public static ExperimentsUpdater provide(ExperimentsStorage experimentsStorage, TimeProvider timeProvider, PermissionManager permissionManager, ExperimentsUpdater.StrategyButton strategyButton) {
        return new ExperimentsUpdater(experimentsStorage, timeProvider, permissionManager, strategyButton);
    }

    @Override
    public ExperimentsUpdater get() {
        // The four parameter types are distinct, so a reordered argument list will not compile;
        // each call constructs a new updater.
        return provide(this.flagsProvider.get(), this.environmentProvider.get(), this.permissionProvider.get(), this.contextProvider.get());
    }
}
