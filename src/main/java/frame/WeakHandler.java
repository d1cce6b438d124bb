/*
 * A Handler that forwards messages to a listener it holds only weakly, so pending messages do not
 * keep the listener reachable; after the listener is collected, messages are silently dropped.
 */
package frame;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private final WeakReference<Listener> listenerRef;

    public WeakHandler(Listener listener) {
        super();
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        Listener listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.handleMessage(msg);
    }

    public interface Listener {
        void handleMessage(Message msg);
    }
}
