/*
 * Builds a ReportFactory from an ExperimentsStorage and a UiLanguageProvider, each taken from its
 * own provider. The constructor and create only store the providers. get resolves both and makes a
 * new ReportFactory on every call, while newInstance takes the two objects directly.
 */
package com.yandex.passport.internal.report;

import com.yandex.passport.internal.UiLanguageProvider;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class ReportConfigFactory implements Factory<ReportFactory> {
    private final Provider<ExperimentsStorage> experimentsProvider;
    private final Provider<UiLanguageProvider> flagsProvider;

    public ReportConfigFactory(Provider<ExperimentsStorage> experimentsProvider,
                                        Provider<UiLanguageProvider> flagsProvider) {
        this.experimentsProvider = experimentsProvider;
        this.flagsProvider = flagsProvider;
    }

    public static ReportConfigFactory create(Provider<ExperimentsStorage> experimentsProvider, Provider<UiLanguageProvider> flagsProvider) {
        return new ReportConfigFactory(experimentsProvider, flagsProvider);
    }

    public static ReportFactory newInstance(ExperimentsStorage experiments, UiLanguageProvider flags) {
        return new ReportFactory(experiments, flags);
    }

    @Override
    public ReportFactory get() {
        // Experiments are resolved before the language provider, which matches the ReportFactory
        // parameter order, and every call yields a new ReportFactory.
        return newInstance(experimentsProvider.get(), flagsProvider.get());
    }
}
