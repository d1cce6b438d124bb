/*
 * Dagger factory for ExperimentsFilter, which is built around a single ExperimentsExcluder.
 */
package com.yandex.passport.internal.flags.experiments;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ExperimentsHolderFactory implements Factory<ExperimentsFilter> {
    /**
     * Provider of the ExperimentsExcluder handed to provide(); it is read only inside get().
     */
    private final Provider<ExperimentsExcluder> providerField;

    public ExperimentsHolderFactory(Provider<ExperimentsExcluder> provider) {
        this.providerField = provider;
    }

    public static ExperimentsHolderFactory create(Provider<ExperimentsExcluder> provider) {
        return new ExperimentsHolderFactory(provider);
    }

    public static ExperimentsFilter provide(ExperimentsExcluder experimentsExcluder) {
        return new ExperimentsFilter(experimentsExcluder);
    }

    @Override
    public ExperimentsFilter get() {
        // A new filter is constructed on every call.
        return provide(this.providerField.get());
    }
}
