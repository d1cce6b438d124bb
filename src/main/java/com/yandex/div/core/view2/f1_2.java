package com.yandex.div.core.view2;

import dagger.internal.Factory;

public final class f1_2
  implements Factory<e1_2>
{
  public static f1_2 a()
  {
    return a_2.a;
  }
  
  public static e1_2 c()
  {
    return new e1_2();
  }
  
  @Override
  public e1_2 get()
  {
    return c();
  }
  
  // Holds the shared instance, created on first use.
  private static final class a_2
  {
    private static final f1_2 a = new f1_2();
  }
}
