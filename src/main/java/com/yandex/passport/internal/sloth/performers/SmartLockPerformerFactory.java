package com.yandex.passport.internal.sloth.performers;

import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface;

/**
 * Builds a RequestLoginCredentialsPerformer over a SmartLockInterface.
 * SmartLockStatePerformerFactory takes the same interface type; whether both get one shared object
 * depends on what their sources return.
 */
public final class SmartLockPerformerFactory implements ni.e_2<RequestLoginCredentialsPerformer> {
  private final cl.a_2<SmartLockInterface> smartLockInterfaceProvider;

  public SmartLockPerformerFactory(cl.a_2<SmartLockInterface> smartLockInterfaceProvider) {
    this.smartLockInterfaceProvider = smartLockInterfaceProvider;
  }

  public static SmartLockPerformerFactory create(cl.a_2<SmartLockInterface> smartLockInterfaceProvider) {
    return new SmartLockPerformerFactory(smartLockInterfaceProvider);
  }

  public static RequestLoginCredentialsPerformer newInstance(SmartLockInterface smartLockInterface) {
    return new RequestLoginCredentialsPerformer(smartLockInterface);
  }

  @Override
  public RequestLoginCredentialsPerformer get() {
    return this.newInstance(smartLockInterfaceProvider.get());
  }
}
