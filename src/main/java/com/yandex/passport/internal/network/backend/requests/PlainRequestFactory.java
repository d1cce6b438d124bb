/*
 * Dependency-free Dagger factory returning a new SettingsRequest.SettingsReader on every get(),
 * the reader type ConfigRequestFactory takes a provider of.
 */
package com.yandex.passport.internal.network.backend.requests;

public final class PlainRequestFactory implements dagger.internal.Factory<SettingsRequest.SettingsReader> {
  public static PlainRequestFactory getInstance() {
    return PlainRequestFactory.SingletonHolder.INSTANCE;
  }

  public static SettingsRequest.SettingsReader newInstance() {
    return new SettingsRequest.SettingsReader();
  }

  @Override
  public SettingsRequest.SettingsReader get() {
    return newInstance();
  }

  private static final class SingletonHolder {
    /**
     * Lazily created on the first getInstance call and shared afterwards.
     */
    private static final PlainRequestFactory INSTANCE = new PlainRequestFactory();
  }
}
