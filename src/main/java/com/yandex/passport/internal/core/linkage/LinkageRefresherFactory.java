/*
 * Dagger factory for LinkageRefresher. get takes the environment clients and the linkage updater
 * from their providers and passes them to newInstance, which calls the constructor; create only
 * stores the providers.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.network.client.EnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class LinkageRefresherFactory implements Factory<LinkageRefresher> {
  private final Provider<EnvironmentClients> networkClientProvider;
  private final Provider<LinkageUpdater> linkageStoreProvider;

  public LinkageRefresherFactory(Provider<EnvironmentClients> networkClientProvider, Provider<LinkageUpdater> linkageStoreProvider) {
    this.networkClientProvider = networkClientProvider;
    this.linkageStoreProvider = linkageStoreProvider;
  }

  @Override
  public LinkageRefresher get() {
    // Each call builds a new LinkageRefresher from freshly requested dependencies.
    return newInstance(networkClientProvider.get(), linkageStoreProvider.get());
  }

  public static LinkageRefresherFactory create(Provider<EnvironmentClients> networkClientProvider, Provider<LinkageUpdater> linkageStoreProvider) {
    return new LinkageRefresherFactory(networkClientProvider, linkageStoreProvider);
  }

  public static LinkageRefresher newInstance(EnvironmentClients networkClient, LinkageUpdater linkageStore) {
    return new LinkageRefresher(networkClient, linkageStore);
  }
}
