/*
 * Forwards androidx lifecycle events to a LifecycleObserverEventReporter. Only ON_CREATE and
 * ON_DESTROY reach the receiver, through onCreate and onDestroy; all other events, and every onAny
 * dispatch, return without a call.
 */
package com.yandex.passport.internal.analytics;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LifecycleObserverEventReporter_LifecycleAdapter implements GeneratedAdapter {
  final LifecycleObserverEventReporter mReceiver;

  LifecycleObserverEventReporter_LifecycleAdapter(LifecycleObserverEventReporter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // Nothing in the receiver handles the any-event callback, so these calls end immediately.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // A non-null logger must approve the onCreate call with type 1 first; without a logger, the
      // method always runs.
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        mReceiver.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        mReceiver.onDestroy();
      }
      return;
    }
  }
}
