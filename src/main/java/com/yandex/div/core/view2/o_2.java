/*
 * Hands out n_2 objects, each built around an ImageLoader that is fetched from the stored provider
 * at the moment get is called.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;
import image.loader.ImageLoader;

public final class o_2
  implements Factory<n_2>
{
  private final Provider<ImageLoader> a;
  
  public o_2(Provider<ImageLoader> imageLoaderProvider)
  {
    a = imageLoaderProvider;
  }
  
  public static o_2 a(Provider<ImageLoader> imageLoaderProvider)
  {
    return new o_2(imageLoaderProvider);
  }
  
  /**
   * Builds an n_2 directly from a loader the caller already holds.
   */
  public static n_2 c(ImageLoader imageLoader)
  {
    return new n_2(imageLoader);
  }
  
  @Override
  public n_2 get()
  {
    return c(a.get());
  }
}
