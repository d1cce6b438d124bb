/*
 * Routes androidx lifecycle events to a DomikStatefulReporter. ON_CREATE calls its onCreate and
 * ON_DESTROY calls its onDestroy, while every other event and any onAny dispatch is ignored.
 */
package com.yandex.passport.internal.analytics;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DomikStatefulReporter_LifecycleAdapter implements GeneratedAdapter {
  final DomikStatefulReporter mReceiver;

  DomikStatefulReporter_LifecycleAdapter(DomikStatefulReporter receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The receiver has no any-event handler, so onAny dispatches stop here.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // When a logger is present, approveCall must accept the method name with call type 1 before
      // the receiver runs; a null logger lets the call through.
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
