package com.yandex.passport.internal.ui.bouncer.model.sloth;

import com.yandex.passport.internal.sloth.performers.PerformerRegistry;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlothPerformConfiguration_Factory implements Factory<SlothPerformConfiguration> {
  private final Provider<PerformerRegistry> primarySlothPerformBinderProvider;

  public SlothPerformConfiguration_Factory(Provider<PerformerRegistry> primarySlothPerformBinderProvider) {
    this.primarySlothPerformBinderProvider = primarySlothPerformBinderProvider;
  }

  @Override
  public SlothPerformConfiguration get() {
    return newInstance(primarySlothPerformBinderProvider.get());
  }

  public static SlothPerformConfiguration_Factory create(Provider<PerformerRegistry> primarySlothPerformBinderProvider) {
    return new SlothPerformConfiguration_Factory(primarySlothPerformBinderProvider);
  }

  public static SlothPerformConfiguration newInstance(PerformerRegistry primarySlothPerformBinder) {
    return new SlothPerformConfiguration(primarySlothPerformBinder);
  }
}
