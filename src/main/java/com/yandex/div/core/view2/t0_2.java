/*
 * Produces s0_2 instances by combining a DivActionListener, a RetryTask, a BaseActionHandler and a
 * CommonBinder. The constructor and the static method a only store the four providers, and get
 * resolves them again on every call before handing them to c.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;
import actions.BaseActionHandler;
import actions.DivActionListener;
import actions.RetryTask;

import binders.CommonBinder;

public final class t0_2
  implements Factory<s0_2>
{
  private final Provider<DivActionListener> a;
  private final Provider<RetryTask> b;
  private final Provider<BaseActionHandler> c;
  private final Provider<CommonBinder> d;
  
  public t0_2(Provider<DivActionListener> divActionListenerProvider, Provider<RetryTask> retryTaskProvider, Provider<BaseActionHandler> baseActionHandlerProvider, Provider<CommonBinder> commonBinderProvider)
  {
    a = divActionListenerProvider;
    b = retryTaskProvider;
    c = baseActionHandlerProvider;
    d = commonBinderProvider;
  }
  
  public static t0_2 a(Provider<DivActionListener> divActionListenerProvider, Provider<RetryTask> retryTaskProvider, Provider<BaseActionHandler> baseActionHandlerProvider, Provider<CommonBinder> commonBinderProvider)
  {
    return new t0_2(divActionListenerProvider, retryTaskProvider, baseActionHandlerProvider, commonBinderProvider);
  }
  
  /**
   * Forwards the four arguments unchanged and in order to s0_2's constructor, for callers that
   * already hold instances.
   */
  public static s0_2 c(DivActionListener divActionListener, RetryTask retryTask, BaseActionHandler baseActionHandler, CommonBinder commonBinder)
  {
    return new s0_2(divActionListener, retryTask, baseActionHandler, commonBinder);
  }
  
  @Override
  public s0_2 get()
  {
    // Providers are asked in order a, b, c, d, from left to right; an exception from one stops the
    // rest, and no s0_2 is built.
    return c(a.get(), b.get(), c.get(), d.get());
  }
}
