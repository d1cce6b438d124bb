package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;

/**
 * Builds a SaveLoginCredentialsCommandPerformer over a SmartLockInterface, the same dependency type
 * SmartLockPerformerFactory uses. Each get() fetches the interface anew and constructs a fresh
 * performer.
 */
public final class SmartLockStatePerformerFactory implements dagger.internal.Factory<SaveLoginCredentialsCommandPerformer> {
  private final javax.inject.Provider<SmartLockInterface> smartLockInterfaceProvider;

  public SmartLockStatePerformerFactory(javax.inject.Provider<SmartLockInterface> smartLockInterfaceProvider) {
    this.smartLockInterfaceProvider = smartLockInterfaceProvider;
  }

  public static SmartLockStatePerformerFactory create(javax.inject.Provider<SmartLockInterface> smartLockInterfaceProvider) {
    return new SmartLockStatePerformerFactory(smartLockInterfaceProvider);
  }

  public static SaveLoginCredentialsCommandPerformer newInstance(SmartLockInterface smartLockInterface) {
    return new SaveLoginCredentialsCommandPerformer(smartLockInterface);
  }

  @Override
  public SaveLoginCredentialsCommandPerformer get() {
    return this.newInstance(smartLockInterfaceProvider.get());
  }
}
