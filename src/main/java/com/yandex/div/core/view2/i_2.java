/*
 * Supplies h_2 instances, each built from a boolean fetched from the stored provider when get is
 * called.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class i_2
  implements Factory<h_2>
{
  private final Provider<Boolean> a;
  
  public i_2(Provider<Boolean> flagProvider)
  {
    a = flagProvider;
  }
  
  public static i_2 a(Provider<Boolean> flagProvider)
  {
    return new i_2(flagProvider);
  }
  
  public static h_2 c(boolean flag)
  {
    return new h_2(flag);
  }
  
  @Override
  public h_2 get()
  {
    // Unboxing means a null Boolean from the provider throws a NullPointerException here.
    return c(a.get().booleanValue());
  }
}
