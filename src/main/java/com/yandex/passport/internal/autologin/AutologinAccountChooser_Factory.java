package com.yandex.passport.internal.autologin;

import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.storage.PreferenceStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AutologinAccountChooser_Factory implements Factory<AutologinAccountChooser> {
  private final Provider<ClientTokenProvider> clientTokenGettingInteractorProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;

  public AutologinAccountChooser_Factory(Provider<ClientTokenProvider> clientTokenGettingInteractorProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    this.clientTokenGettingInteractorProvider = clientTokenGettingInteractorProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.setPropertiesProvider = setPropertiesProvider;
  }

  @Override
  public AutologinAccountChooser get() {
    return newInstance(clientTokenGettingInteractorProvider.get(), preferenceStorageProvider.get(), setPropertiesProvider.get());
  }

  public static AutologinAccountChooser_Factory create(Provider<ClientTokenProvider> clientTokenGettingInteractorProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider) {
    return new AutologinAccountChooser_Factory(clientTokenGettingInteractorProvider, preferenceStorageProvider, setPropertiesProvider);
  }

  public static AutologinAccountChooser newInstance(ClientTokenProvider clientTokenGettingInteractor, PreferenceStorage preferenceStorage, com.yandex.passport.internal.properties.PassportProperties setProperties) {
    return new AutologinAccountChooser(clientTokenGettingInteractor, preferenceStorage, setProperties);
  }
}
