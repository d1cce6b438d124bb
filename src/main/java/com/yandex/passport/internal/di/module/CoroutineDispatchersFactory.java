package com.yandex.passport.internal.di.module;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.coroutine.CoroutineScopesImpl;

/**
 * Exposes a CoroutineScopesImpl as CoroutineScopes. No module field is kept because
 * CoroutineModule is reached through its shared INSTANCE.
 */
public final class CoroutineDispatchersFactory implements ni.e_2<CoroutineScopes> {
  private final cl.a_2<CoroutineScopesImpl> dispatchersSourceProvider;

  public CoroutineDispatchersFactory(
      cl.a_2<CoroutineScopesImpl> dispatchersSourceProvider) {
    this.dispatchersSourceProvider = dispatchersSourceProvider;
  }

  @Override
  public CoroutineScopes get() {
    // The implementation is fetched on each call and never cached here.
    return provideCoroutineDispatchers(dispatchersSourceProvider.get());
  }

  public static CoroutineDispatchersFactory create(
      cl.a_2<CoroutineScopesImpl> dispatchersSourceProvider) {
    return new CoroutineDispatchersFactory(dispatchersSourceProvider);
  }

  public static CoroutineScopes provideCoroutineDispatchers(
      CoroutineScopesImpl dispatchersSource) {
    return ni.h_2.d(CoroutineModule.INSTANCE.provideCoroutineScopes(dispatchersSource));
  }
}
