package com.yandex.div.core.view2;

import dagger.internal.Factory;

public final class r0_2
  implements Factory<q0_2>
{
  public static r0_2 a()
  {
    return a_2.a;
  }
  
  /**
   * Returns a new q0_2 each time; nothing is retained.
   */
  public static q0_2 c()
  {
    return new q0_2();
  }
  
  @Override
  public q0_2 get()
  {
    return c();
  }
  
  // Holds the shared instance, created on first use.
  private static final class a_2
  {
    private static final r0_2 a = new r0_2();
  }
}
