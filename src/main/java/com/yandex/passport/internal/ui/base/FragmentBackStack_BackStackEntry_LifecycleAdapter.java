/*
 * Routes lifecycle events to a BackStackEntry: ON_CREATE calls onViewCreated and ON_DESTROY calls
 * onViewDestroy. When a MethodCallsLogger is supplied, each call goes ahead only if the logger
 * approves it.
 */
package com.yandex.passport.internal.ui.base;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FragmentBackStack_BackStackEntry_LifecycleAdapter implements GeneratedAdapter {
  final FragmentBackStack.BackStackEntry receiver;

  FragmentBackStack_BackStackEntry_LifecycleAdapter(FragmentBackStack.BackStackEntry receiver) {
    this.receiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Event event, boolean onAny,
      MethodCallsLogger logger) {
    final boolean hasLogger = logger != null;
    // The entry has no any-event handler, so this pass does nothing; events other than create and
    // destroy also fall through with no call.
    if (onAny) {
      return;
    }
    if (event == Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onViewCreated", 1)) {
        receiver.onViewCreated();
      }
      return;
    }
    if (event == Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onViewDestroy", 1)) {
        receiver.onViewDestroy();
      }
    }
  }
}
