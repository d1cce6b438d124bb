/*
 * Routes lifecycle events to a ScreenshotDisabler: ON_CREATE calls its onCreate and ON_DESTROY
 * calls its onDestroy, and every other event is ignored.
 */
package com.yandex.passport.internal.ui.util;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * A generated adapter to know about lifecycle events of {@link ScreenshotDisabler}.
 */
public class ScreenshotDisabler_LifecycleAdapter implements GeneratedAdapter {
    final ScreenshotDisabler mReceiver;

    ScreenshotDisabler_LifecycleAdapter(ScreenshotDisabler receiver) {
        mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for any-event calls, so that pass returns at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is supplied, the method runs only if the logger approves the call,
            // which keeps one method from running twice for the same event.
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                mReceiver.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
        }
    }
}
