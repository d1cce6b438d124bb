/*
 * Builds t_2 from a String-keyed map of typeface providers and a separate default
 * DivTypefaceProvider, both resolved from providers on each get call.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;
import com.yandex.div.core.font.DivTypefaceProvider;

import java.util.Map;

public final class u_2
  implements Factory<t_2>
{
  /**
   * The wildcard value type lets callers supply a map whose values are any subtype of
   * DivTypefaceProvider without converting it.
   */
  private final Provider<Map<String, ? extends DivTypefaceProvider>> a;
  private final Provider<DivTypefaceProvider> b;
  
  public u_2(Provider<Map<String, ? extends DivTypefaceProvider>> fontMapProvider, Provider<DivTypefaceProvider> defaultFontProvider)
  {
    a = fontMapProvider;
    b = defaultFontProvider;
  }
  
  public static u_2 a(Provider<Map<String, ? extends DivTypefaceProvider>> fontMapProvider, Provider<DivTypefaceProvider> defaultFontProvider)
  {
    return new u_2(fontMapProvider, defaultFontProvider);
  }
  
  public static t_2 c(Map<String, ? extends DivTypefaceProvider> fontMap, DivTypefaceProvider defaultFont)
  {
    return new t_2(fontMap, defaultFont);
  }
  
  @Override
  public t_2 get()
  {
    // The map reference from the provider goes to t_2 as is; this factory does no lookups in it.
    return c(a.get(), b.get());
  }
}
