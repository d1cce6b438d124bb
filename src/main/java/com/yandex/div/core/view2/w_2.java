package com.yandex.div.core.view2;

import dagger.internal.Factory;

public final class w_2
  implements Factory<v_2>
{
  public static w_2 a()
  {
    return a_2.a;
  }
  
  /**
   * Every call constructs a new v_2; the factory keeps no instance.
   */
  public static v_2 c()
  {
    return new v_2();
  }
  
  @Override
  public v_2 get()
  {
    return c();
  }
  
  // Holds the shared instance, created on first use.
  private static final class a_2
  {
    private static final w_2 a = new w_2();
  }
}
