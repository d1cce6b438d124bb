/*
 * Builds RequestLoginCredentialsPerformer objects over a SmartLockInterface, the same dependency
 * type SmartLockStatePerformerFactory uses for its performer. The constructor and create() store
 * the provider; get() resolves it and calls the static newInstance().
 */
package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;

public final class SmartLockPerformerFactory implements dagger.internal.Factory<RequestLoginCredentialsPerformer> {
  private final javax.inject.Provider<SmartLockInterface> smartLockInterfaceProvider;

  public SmartLockPerformerFactory(javax.inject.Provider<SmartLockInterface> smartLockInterfaceProvider) {
    this.smartLockInterfaceProvider = smartLockInterfaceProvider;
  }

  public static SmartLockPerformerFactory create(javax.inject.Provider<SmartLockInterface> smartLockInterfaceProvider) {
    return new SmartLockPerformerFactory(smartLockInterfaceProvider);
  }

  public static RequestLoginCredentialsPerformer newInstance(SmartLockInterface smartLockInterface) {
    return new RequestLoginCredentialsPerformer(smartLockInterface);
  }

  @Override
  public RequestLoginCredentialsPerformer get() {
    // Nothing is cached: each call fetches the interface again and returns a new performer.
    return this.newInstance(smartLockInterfaceProvider.get());
  }
}
