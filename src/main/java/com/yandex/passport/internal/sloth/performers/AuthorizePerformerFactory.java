/*
 * Builds AppSignaturePerformer objects from an Android Context: get() reads the Context provider
 * at call time, and the static newInstance() wraps it in a new performer.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

public final class AuthorizePerformerFactory implements dagger.internal.Factory<AppSignaturePerformer> {
  private final javax.inject.Provider<Context> contextProvider;

  public AuthorizePerformerFactory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AuthorizePerformerFactory create(javax.inject.Provider<Context> contextProvider) {
    return new AuthorizePerformerFactory(contextProvider);
  }

  public static AppSignaturePerformer newInstance(Context context) {
    return new AppSignaturePerformer(context);
  }

  @Override
  public AppSignaturePerformer get() {
    // Nothing is cached, so repeated get() calls return distinct performers.
    return this.newInstance(contextProvider.get());
  }
}
