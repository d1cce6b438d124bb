/*
 * Routes lifecycle events to a DismissHelper. ON_RESUME calls its onResume, which posts the
 * dismiss countdown, and ON_PAUSE calls onPause, which cancels it; every other event does nothing.
 */
package com.yandex.passport.internal.ui.autologin;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DismissHelper_LifecycleAdapter implements GeneratedAdapter {

    final DismissHelper mReceiver;

    DismissHelper_LifecycleAdapter(DismissHelper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // ANY-event dispatches return at once, since the receiver handles only resume and pause.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // With a logger, the call runs only if approveCall accepts it; without one, it always
            // runs.
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                mReceiver.onResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPause", 1)) {
                mReceiver.onPause();
            }
            return;
        }
    }
}
