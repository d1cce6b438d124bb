package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.smsretriever.SmsRetriever;

/**
 * Builds a GetSmsCommandPerformer from a Context, an SmsRetriever, a DomikStatefulReporter and
 * CoroutineScopes.
 */
public final class SmsRetrieverPerformerFactory implements ni.e_2<GetSmsCommandPerformer> {
  private final cl.a_2<Context> contextProvider;

  private final cl.a_2<SmsRetriever> smsRetrieverProvider;

  private final cl.a_2<DomikStatefulReporter> reporterProvider;

  private final cl.a_2<CoroutineScopes> coroutineContextProvider;

  public SmsRetrieverPerformerFactory(
      cl.a_2<Context> contextProvider,
      cl.a_2<SmsRetriever> smsRetrieverProvider,
      cl.a_2<DomikStatefulReporter> reporterProvider,
      cl.a_2<CoroutineScopes> coroutineContextProvider
  ) {
    this.contextProvider = contextProvider;
    this.smsRetrieverProvider = smsRetrieverProvider;
    this.reporterProvider = reporterProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static SmsRetrieverPerformerFactory create(
      cl.a_2<Context> contextProvider,
      cl.a_2<SmsRetriever> smsRetrieverProvider,
      cl.a_2<DomikStatefulReporter> reporterProvider,
      cl.a_2<CoroutineScopes> coroutineContextProvider
  ) {
    return new SmsRetrieverPerformerFactory(contextProvider, smsRetrieverProvider, reporterProvider, coroutineContextProvider);
  }

  public static GetSmsCommandPerformer newInstance(
      Context context,
      SmsRetriever smsRetriever,
      DomikStatefulReporter reporter,
      CoroutineScopes coroutineContext
  ) {
    return new GetSmsCommandPerformer(context, smsRetriever, reporter, coroutineContext);
  }

  /**
   * The four sources are queried left to right in argument order. An exception from one stops the
   * rest, and no performer is built. Because the constructor stores sources without checks,
   * problems appear only here.
   */
  @Override
  public GetSmsCommandPerformer get() {
    return this.newInstance(contextProvider.get(), smsRetrieverProvider.get(), reporterProvider.get(), coroutineContextProvider.get());
  }
}
