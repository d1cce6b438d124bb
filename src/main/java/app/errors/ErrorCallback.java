/*
 * Adapts an ErrorSink to ErrorListener: plain errors go to ErrorSink.handleError with the held
 * sink, and errors with a description go to ErrorLogger with this callback.
 */
package app.errors;

import app.logging.ErrorListener;
import app.logging.ErrorLogger;

public final class ErrorCallback implements ErrorListener {
  public final ErrorSink sink;

  public ErrorCallback(ErrorSink sink) {
    this.sink = sink;
  }

  @Override
  public final void onError(Exception exception) {
    ErrorSink.handleError(sink, exception);
  }

  @Override
  public void onErrorWithMessage(Exception exception, String description) {
    ErrorLogger.onErrorWithMessage(this, exception, description);
  }
}
