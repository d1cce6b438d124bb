/*
 * Exposes a CoroutineScopesImpl as the CoroutineScopes type by passing it through
 * CoroutineModule.INSTANCE.provideCoroutineScope. The factory takes no module argument because it
 * calls that shared instance directly.
 */
package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.CoroutineScopesImpl;

public final class CoroutineDispatchersFactory implements dagger.internal.Factory<CoroutineScopes> {
  private final javax.inject.Provider<CoroutineScopesImpl> dispatchersSourceProvider;

  public CoroutineDispatchersFactory(
      javax.inject.Provider<CoroutineScopesImpl> dispatchersSourceProvider) {
    this.dispatchersSourceProvider = dispatchersSourceProvider;
  }

  @Override
  public CoroutineScopes get() {
    return provideCoroutineDispatchers(dispatchersSourceProvider.get());
  }

  public static CoroutineDispatchersFactory create(
      javax.inject.Provider<CoroutineScopesImpl> dispatchersSourceProvider) {
    return new CoroutineDispatchersFactory(dispatchersSourceProvider);
  }

  public static CoroutineScopes provideCoroutineDispatchers(
      CoroutineScopesImpl dispatchersSource) {
    // A null from provideCoroutineScope becomes a NullPointerException at injection time instead
    // of an injected null dependency.
    return dagger.internal.Preconditions.checkNotNullFromProvides(CoroutineModule.INSTANCE.provideCoroutineScope(dispatchersSource));
  }
}
