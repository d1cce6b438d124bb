package com.yandex.div.core.view2;

import dagger.internal.Factory;

public final class h1_2
  implements Factory<g1_2>
{
  public static h1_2 a()
  {
    return a_2.a;
  }
  
  /**
   * No caching here: repeated calls never return the same g1_2.
   */
  public static g1_2 c()
  {
    return new g1_2();
  }
  
  @Override
  public g1_2 get()
  {
    return c();
  }
  
  // Holds the shared instance, created on first use.
  private static final class a_2
  {
    private static final h1_2 a = new h1_2();
  }
}
