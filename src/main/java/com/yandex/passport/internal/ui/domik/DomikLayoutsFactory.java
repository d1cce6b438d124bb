package com.yandex.passport.internal.ui.domik;

import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DomikLayoutsFactory implements Factory<DomikLayouts> {
  private final Provider<FrozenExperiments> frozenExperimentsProvider;

  public DomikLayoutsFactory(Provider<FrozenExperiments> frozenExperimentsProvider) {
    this.frozenExperimentsProvider = frozenExperimentsProvider;
  }

  @Override
  public DomikLayouts get() {
    return newInstance(frozenExperimentsProvider.get());
  }

  public static DomikLayoutsFactory create(Provider<FrozenExperiments> frozenExperimentsProvider) {
    return new DomikLayoutsFactory(frozenExperimentsProvider);
  }

  public static DomikLayouts newInstance(FrozenExperiments frozenExperiments) {
    return new DomikLayouts(frozenExperiments);
  }
}
