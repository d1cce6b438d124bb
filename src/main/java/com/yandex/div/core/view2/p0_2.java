/*
 * Produces o0_2 instances from four providers: a Context, a ViewSource, a v_2 and a ViewProfile.
 * All four are resolved on every get call and passed to o0_2's constructor in that order.
 */
package com.yandex.div.core.view2;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import views.ViewProfile;
import views.ViewSource;

public final class p0_2
  implements Factory<o0_2>
{
  private final Provider<Context> a;
  private final Provider<ViewSource> b;
  private final Provider<v_2> c;
  private final Provider<ViewProfile> d;
  
  public p0_2(Provider<Context> contextProvider, Provider<ViewSource> viewSourceProvider, Provider<v_2> vProvider, Provider<ViewProfile> viewProfileProvider)
  {
    a = contextProvider;
    b = viewSourceProvider;
    c = vProvider;
    d = viewProfileProvider;
  }
  
  public static p0_2 a(Provider<Context> contextProvider, Provider<ViewSource> viewSourceProvider, Provider<v_2> vProvider, Provider<ViewProfile> viewProfileProvider)
  {
    return new p0_2(contextProvider, viewSourceProvider, vProvider, viewProfileProvider);
  }
  
  public static o0_2 c(Context context, ViewSource viewSource, v_2 v, ViewProfile viewProfile)
  {
    return new o0_2(context, viewSource, v, viewProfile);
  }
  
  @Override
  public o0_2 get()
  {
    // The v_2 comes from its own provider; when that provider is w_2, every call yields a newly
    // constructed v_2, as w_2.c shows.
    return c(a.get(), b.get(), c.get(), d.get());
  }
}
