/*
 * Builds p_2 from a CountdownParams and an ExecutorService, each fetched from its provider
 * whenever get is called.
 */
package com.yandex.div.core.view2;

import javax.inject.Provider;
import dagger.internal.Factory;
import actions.CountdownParams;

import java.util.concurrent.ExecutorService;

public final class q_2
  implements Factory<p_2>
{
  private final Provider<CountdownParams> a;
  private final Provider<ExecutorService> b;
  
  public q_2(Provider<CountdownParams> countdownParamsProvider, Provider<ExecutorService> executorProvider)
  {
    a = countdownParamsProvider;
    b = executorProvider;
  }
  
  public static q_2 a(Provider<CountdownParams> countdownParamsProvider, Provider<ExecutorService> executorProvider)
  {
    return new q_2(countdownParamsProvider, executorProvider);
  }
  
  public static p_2 c(CountdownParams countdownParams, ExecutorService executorService)
  {
    return new p_2(countdownParams, executorService);
  }
  
  @Override
  public p_2 get()
  {
    // The executor is passed along as obtained and p_2 receives it at construction; this factory
    // neither starts nor shuts it down.
    return c(a.get(), b.get());
  }
}
