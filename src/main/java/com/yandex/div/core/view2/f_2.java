/*
 * Builds e_2 objects for dependency injection by pulling an o0_2 and a k_2 from the two stored
 * providers each time get is called.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class f_2
  implements Factory<e_2>
{
  private final Provider<o0_2> a;
  private final Provider<k_2> b;
  
  public f_2(Provider<o0_2> o0Provider, Provider<k_2> kProvider)
  {
    a = o0Provider;
    b = kProvider;
  }
  
  public static f_2 a(Provider<o0_2> o0Provider, Provider<k_2> kProvider)
  {
    return new f_2(o0Provider, kProvider);
  }
  
  /**
   * Creates an e_2 straight from instances the caller already holds, bypassing the providers.
   */
  public static e_2 c(o0_2 o0, k_2 k)
  {
    return new e_2(o0, k);
  }
  
  @Override
  public e_2 get()
  {
    return c(a.get(), b.get());
  }
}
