/*
 * Dagger factory for GetSmsCommandPerformer, which needs an Android Context, an SmsRetriever, a
 * DomikStatefulReporter and CoroutineScopes. The constructor and create() only store the four
 * providers; get() resolves them in that order and passes them to newInstance(), which builds a
 * new performer on each call.
 */
package com.yandex.passport.internal.sloth.performers;

import android.content.Context;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.smsretriever.SmsRetriever;

public final class SmsRetrieverPerformerFactory implements dagger.internal.Factory<GetSmsCommandPerformer> {
  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<SmsRetriever> smsRetrieverProvider;

  private final javax.inject.Provider<DomikStatefulReporter> reporterProvider;

  /**
   * Holds CoroutineScopes despite the field name, and is passed as the fourth constructor
   * argument.
   */
  private final javax.inject.Provider<CoroutineScopes> coroutineContextProvider;

  public SmsRetrieverPerformerFactory(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SmsRetriever> smsRetrieverProvider,
      javax.inject.Provider<DomikStatefulReporter> reporterProvider,
      javax.inject.Provider<CoroutineScopes> coroutineContextProvider
  ) {
    this.contextProvider = contextProvider;
    this.smsRetrieverProvider = smsRetrieverProvider;
    this.reporterProvider = reporterProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  public static SmsRetrieverPerformerFactory create(
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SmsRetriever> smsRetrieverProvider,
      javax.inject.Provider<DomikStatefulReporter> reporterProvider,
      javax.inject.Provider<CoroutineScopes> coroutineContextProvider
  ) {
    return new SmsRetrieverPerformerFactory(contextProvider, smsRetrieverProvider, reporterProvider, coroutineContextProvider);
  }

  /**
   * Static, so a caller holding all four dependencies can build the performer directly; argument
   * order matches the GetSmsCommandPerformer constructor.
   */
  public static GetSmsCommandPerformer newInstance(
      Context context,
      SmsRetriever smsRetriever,
      DomikStatefulReporter reporter,
      CoroutineScopes coroutineContext
  ) {
    return new GetSmsCommandPerformer(context, smsRetriever, reporter, coroutineContext);
  }

  @Override
  public GetSmsCommandPerformer get() {
    // Left-to-right evaluation resolves Context first and CoroutineScopes last; an exception from
    // one get() leaves the later providers unqueried and builds no performer.
    return this.newInstance(contextProvider.get(), smsRetrieverProvider.get(), reporterProvider.get(), coroutineContextProvider.get());
  }
}
