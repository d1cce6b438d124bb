/*
 * Creates r_2 from a Context and a q0_2, both resolved from providers on each get call.
 */
package com.yandex.div.core.view2;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class s_2
  implements Factory<r_2>
{
  private final Provider<Context> a;
  private final Provider<q0_2> b;
  
  public s_2(Provider<Context> contextProvider, Provider<q0_2> q0Provider)
  {
    a = contextProvider;
    b = q0Provider;
  }
  
  public static s_2 a(Provider<Context> contextProvider, Provider<q0_2> q0Provider)
  {
    return new s_2(contextProvider, q0Provider);
  }
  
  public static r_2 c(Context context, q0_2 q0)
  {
    return new r_2(context, q0);
  }
  
  @Override
  public r_2 get()
  {
    // If the q0_2 provider is the r0_2 factory, each call here gets a new q0_2 from its
    // no-argument constructor.
    return c(a.get(), b.get());
  }
}
