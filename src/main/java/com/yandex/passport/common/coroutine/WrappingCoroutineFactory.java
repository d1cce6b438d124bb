/*
 * Dagger factory that builds a new CoroutineScopesImpl around dispatchers taken from an injected
 * provider on each get() call; the static wrap builds one from dispatchers already in hand.
 */
package com.yandex.passport.common.coroutine;

public final class WrappingCoroutineFactory implements dagger.internal.Factory<CoroutineScopesImpl> {
  private final javax.inject.Provider<CoroutineDispatchersImpl> dispatchersProvider;

  public WrappingCoroutineFactory(javax.inject.Provider<CoroutineDispatchersImpl> dispatchersProvider) {
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public CoroutineScopesImpl get() {
    // The provider is asked again on every call, so whether scopes share dispatchers depends on
    // how that provider is scoped.
    return wrap(dispatchersProvider.get());
  }

  public static CoroutineScopesImpl wrap(CoroutineDispatchersImpl dispatchers) {
    return new CoroutineScopesImpl(dispatchers);
  }

  public static WrappingCoroutineFactory create(
      javax.inject.Provider<CoroutineDispatchersImpl> dispatchersProvider) {
    return new WrappingCoroutineFactory(dispatchersProvider);
  }
}
