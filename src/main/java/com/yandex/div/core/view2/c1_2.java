package com.yandex.div.core.view2;

import dagger.internal.Factory;

public final class c1_2
  implements Factory<b1_2>
{
  public static c1_2 a()
  {
    return a_2.a;
  }
  
  /**
   * Every call builds a new instance; the shared factory itself caches nothing.
   */
  public static b1_2 c()
  {
    return new b1_2();
  }
  
  @Override
  public b1_2 get()
  {
    return c();
  }
  
  // Holds the shared instance, created on first use.
  private static final class a_2
  {
    private static final c1_2 a = new c1_2();
  }
}
