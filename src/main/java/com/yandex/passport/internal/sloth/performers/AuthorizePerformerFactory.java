package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

/**
 * Creates an AppSignaturePerformer bound to the Context obtained at get() time. Every call yields
 * a fresh performer.
 */
public final class AuthorizePerformerFactory implements ni.e_2<AppSignaturePerformer> {
  private final cl.a_2<Context> contextProvider;

  public AuthorizePerformerFactory(cl.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AuthorizePerformerFactory create(cl.a_2<Context> contextProvider) {
    return new AuthorizePerformerFactory(contextProvider);
  }

  public static AppSignaturePerformer newInstance(Context context) {
    return new AppSignaturePerformer(context);
  }

  @Override
  public AppSignaturePerformer get() {
    return this.newInstance(contextProvider.get());
  }
}
