/*
 * Builds and caches the feature-flag object graph from one MiteRelModule. Each binding is a module
 * factory wrapped in DoubleCheck, so it is created on first use and then reused for the life of
 * the component. The repository returned by flagsSync is built with the same cached storage that
 * flagsStore returns. Likewise, the flags provider is built from the same cached conditions map
 * that conditionParams returns.
 */
package com.yandex.payment.sdk.di;

import javax.inject.Provider;

import com.yandex.payment.sdk.di.modules.MiteRelModule;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvideFlagsProviderFactory;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvideFlagsStoreFactory;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvideFlagsSyncFactory;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvideNetworkConfigFactory;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvideNetworkFactory;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvidePrefsProviderFactory;
import com.yandex.payment.sdk.di.modules.MiteRelModule_ProvidesConditionsFactory;
import com.yandex.xplat.common.KeyValueStoreProvider;
import com.yandex.xplat.common.NetworkClient;
import com.yandex.xplat.common.NetworkConfig;

import java.util.Map;

import miterel.EntryState;
import miterel.FlagStorage;
import miterel.FlagsRepository;
import miterel.Value;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerFlagsComponent implements FlagsComponent {
  private Provider<NetworkConfig> provideNetworkConfigProvider;

  private Provider<NetworkClient> provideNetworkProvider;

  private Provider<FlagStorage> provideFlagsStoreProvider;

  private Provider<FlagsRepository> provideFlagsSyncProvider;

  private Provider<KeyValueStoreProvider> providePrefsProvider;

  private Provider<Map<String, Value>> providesConditionsProvider;

  private Provider<EntryState> provideFlagsProvider;

  private DaggerFlagsComponent(MiteRelModule miteRelModuleParam) {

    initialize(miteRelModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned before anything that takes them: the network client needs the
   * network config, the repository needs the client and the storage, and the flags provider needs
   * the prefs provider and the conditions map. Reordering these lines would hand a factory a null
   * provider.
   */
  private void initialize(final MiteRelModule miteRelModuleParam) {
    this.provideNetworkConfigProvider = DoubleCheck.provider(MiteRelModule_ProvideNetworkConfigFactory.create(miteRelModuleParam));
    this.provideNetworkProvider = DoubleCheck.provider(MiteRelModule_ProvideNetworkFactory.create(miteRelModuleParam, provideNetworkConfigProvider));
    this.provideFlagsStoreProvider = DoubleCheck.provider(MiteRelModule_ProvideFlagsStoreFactory.create(miteRelModuleParam));
    // Calling flagsSync first also creates the network config, the network client and the storage,
    // each cached for later getters.
    this.provideFlagsSyncProvider = DoubleCheck.provider(MiteRelModule_ProvideFlagsSyncFactory.create(miteRelModuleParam, provideNetworkProvider, provideFlagsStoreProvider));
    this.providePrefsProvider = DoubleCheck.provider(MiteRelModule_ProvidePrefsProviderFactory.create(miteRelModuleParam));
    this.providesConditionsProvider = DoubleCheck.provider(MiteRelModule_ProvidesConditionsFactory.create(miteRelModuleParam));
    this.provideFlagsProvider = DoubleCheck.provider(MiteRelModule_ProvideFlagsProviderFactory.create(miteRelModuleParam, providePrefsProvider, providesConditionsProvider));
  }

  @Override
  public FlagStorage flagsStore() {
    return provideFlagsStoreProvider.get();
  }

  @Override
  public FlagsRepository flagsSync() {
    return provideFlagsSyncProvider.get();
  }

  @Override
  public Map<String, Value> conditionParams() {
    // Returns the one cached map, the same instance that was handed to the flags provider's
    // factory.
    return providesConditionsProvider.get();
  }

  @Override
  public EntryState xmailFlagsProvider() {
    return provideFlagsProvider.get();
  }

  /**
   * Holds the single required module until build creates the component.
   */
  public static final class Builder {
    private MiteRelModule miteRelModule;

    private Builder() {
    }

    public Builder miteRelModule(MiteRelModule miteRelModule) {
      this.miteRelModule = Preconditions.checkNotNull(miteRelModule);
      return this;
    }

    /**
     * Throws IllegalStateException when miteRelModule was never set; the setter already rejects
     * null.
     */
    public FlagsComponent build() {
      Preconditions.checkBuilderRequirement(miteRelModule, MiteRelModule.class);
      return new DaggerFlagsComponent(miteRelModule);
    }
  }
}
