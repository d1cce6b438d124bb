package com.yandex.passport.internal.ui.bouncer.model;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BouncerModelFactory implements Factory<com.yandex.passport.internal.ui.bouncer.model.BouncerStore> {
  private final Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> bouncerReducerProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList> bouncerActorsProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider> bouncerMiddlewaresProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapperProvider;

  private final Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEventsProvider;

  public BouncerModelFactory(Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> bouncerReducerProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList> bouncerActorsProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider> bouncerMiddlewaresProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapperProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEventsProvider) {
    this.bouncerReducerProvider = bouncerReducerProvider;
    this.bouncerActorsProvider = bouncerActorsProvider;
    this.bouncerMiddlewaresProvider = bouncerMiddlewaresProvider;
    this.bouncerWishMapperProvider = bouncerWishMapperProvider;
    this.bouncerEventsProvider = bouncerEventsProvider;
  }

  @Override
  public com.yandex.passport.internal.ui.bouncer.model.BouncerStore get() {
    return newInstance(bouncerReducerProvider.get(), bouncerActorsProvider.get(), bouncerMiddlewaresProvider.get(), bouncerWishMapperProvider.get(), bouncerEventsProvider.get());
  }

  public static BouncerModelFactory create(Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> bouncerReducerProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList> bouncerActorsProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider> bouncerMiddlewaresProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapperProvider, Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEventsProvider) {
    return new BouncerModelFactory(bouncerReducerProvider, bouncerActorsProvider, bouncerMiddlewaresProvider, bouncerWishMapperProvider, bouncerEventsProvider);
  }

  public static com.yandex.passport.internal.ui.bouncer.model.BouncerStore newInstance(com.yandex.passport.internal.ui.bouncer.model.BouncerReducer bouncerReducer, com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList bouncerActors, com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider bouncerMiddlewares, com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper bouncerWishMapper, com.yandex.passport.internal.ui.bouncer.model.BouncerEvents bouncerEvents) {
    return new com.yandex.passport.internal.ui.bouncer.model.BouncerStore(bouncerReducer, bouncerActors, bouncerMiddlewares, bouncerWishMapper, bouncerEvents);
  }
}
