/*
 * Builds a UrlProcessor from SlothParams, SlothFlags, a UrlComponent, a ProcessEventMiddleware, a
 * SlothErrorProcessor and a MetricaReporter. Six providers are captured at construction and
 * resolved together on each get(), which then defers to newInstance for the constructor call. Each
 * get() therefore creates a separate UrlProcessor, and newInstance lets a caller skip the
 * providers when the values are already at hand.
 */
package com.yandex.passport.sloth.url;

import com.yandex.passport.sloth.MetricaReporter;
import com.yandex.passport.sloth.ProcessEventMiddleware;
import com.yandex.passport.sloth.SlothErrorProcessor;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.SlothFlags;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UrlSessionFactory implements Factory<UrlProcessor> {
  private final Provider<SlothParams> paramsProvider;

  private final Provider<SlothFlags> settingsProvider;

  private final Provider<UrlComponent> urlProvider;

  private final Provider<ProcessEventMiddleware> stateProvider;

  /**
   * Supplies the SlothErrorProcessor, the fifth constructor argument.
   */
  private final Provider<SlothErrorProcessor> dataProvider;

  /**
   * Supplies the MetricaReporter, which is passed last.
   */
  private final Provider<MetricaReporter> controllerProvider;

  public UrlSessionFactory(
      Provider<SlothParams> paramsProvider,
      Provider<SlothFlags> settingsProvider,
      Provider<UrlComponent> urlProvider,
      Provider<ProcessEventMiddleware> stateProvider,
      Provider<SlothErrorProcessor> dataProvider,
      Provider<MetricaReporter> controllerProvider) {
    this.paramsProvider = paramsProvider;
    this.settingsProvider = settingsProvider;
    this.urlProvider = urlProvider;
    this.stateProvider = stateProvider;
    this.dataProvider = dataProvider;
    this.controllerProvider = controllerProvider;
  }

  public static UrlSessionFactory create(
      Provider<SlothParams> paramsProvider,
      Provider<SlothFlags> settingsProvider,
      Provider<UrlComponent> urlProvider,
      Provider<ProcessEventMiddleware> stateProvider,
      Provider<SlothErrorProcessor> dataProvider,
      Provider<MetricaReporter> controllerProvider) {
    return new UrlSessionFactory(
        paramsProvider,
        settingsProvider,
        urlProvider,
        stateProvider,
        dataProvider,
        controllerProvider);
  }

  /**
   * Passes its six arguments straight to the UrlProcessor constructor in the order received. No
   * null checks happen here.
   */
  public static UrlProcessor newInstance(
      SlothParams params,
      SlothFlags settings,
      UrlComponent url,
      ProcessEventMiddleware state,
      SlothErrorProcessor data,
      MetricaReporter controller) {
    return new UrlProcessor(params, settings, url, state, data, controller);
  }

  @Override
  public UrlProcessor get() {
    // Providers are called once each, top to bottom. An exception from one leaves the rest
    // uncalled, and no UrlProcessor is built.
    return newInstance(
        paramsProvider.get(),
        settingsProvider.get(),
        urlProvider.get(),
        stateProvider.get(),
        dataProvider.get(),
        controllerProvider.get());
  }
}
