/*
 * Builds SavedExperimentsPerformer objects from an ExperimentFlagsProvider: the constructor and
 * create() only store the provider, and get() resolves it and passes the result to the static
 * newInstance().
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider;

public final class ExperimentsPerformerFactory implements dagger.internal.Factory<SavedExperimentsPerformer> {
  private final javax.inject.Provider<ExperimentFlagsProvider> experimentsProvider;

  public ExperimentsPerformerFactory(javax.inject.Provider<ExperimentFlagsProvider> experimentsProvider) {
    this.experimentsProvider = experimentsProvider;
  }

  public static ExperimentsPerformerFactory create(javax.inject.Provider<ExperimentFlagsProvider> experimentsProvider) {
    return new ExperimentsPerformerFactory(experimentsProvider);
  }

  public static SavedExperimentsPerformer newInstance(ExperimentFlagsProvider experiments) {
    return new SavedExperimentsPerformer(experiments);
  }

  @Override
  public SavedExperimentsPerformer get() {
    // Each call resolves the flags provider again and constructs a new performer.
    return this.newInstance(experimentsProvider.get());
  }
}
