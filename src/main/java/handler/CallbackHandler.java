package handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A main-thread handler that passes each message to its callback.
 */
public class CallbackHandler extends Handler {
  private final MessageCallback callback;

  public CallbackHandler(MessageCallback callback) {
    super(Looper.getMainLooper());
    this.callback = callback;
  }

  @Override
  public void handleMessage(Message msg) {
    callback.handleMessage(msg);
  }

  public interface MessageCallback {
    void handleMessage(Message message);
  }
}
