/*
 * Supplies v0_2 objects built from a g1_2 and an s0_2, both pulled from providers at each get
 * call.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class w0_2
  implements Factory<v0_2>
{
  private final Provider<g1_2> a;
  private final Provider<s0_2> b;
  
  public w0_2(Provider<g1_2> g1Provider, Provider<s0_2> s0Provider)
  {
    a = g1Provider;
    b = s0Provider;
  }
  
  public static w0_2 a(Provider<g1_2> g1Provider, Provider<s0_2> s0Provider)
  {
    return new w0_2(g1Provider, s0Provider);
  }
  
  public static v0_2 c(g1_2 g1, s0_2 s0)
  {
    return new v0_2(g1, s0);
  }
  
  @Override
  public v0_2 get()
  {
    // With h1_2 as the g1_2 provider, every call here gets a new g1_2.
    return c(a.get(), b.get());
  }
}
