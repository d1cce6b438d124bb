/*
 * Assertion handler that logs each failure at error level with the error attached, using a fixed
 * fallback text when no message is given; it never reports disabled and acts as its own handler.
 */
package debug;

import logging.LogLevel;
import logging.Logger;

public final class LogAssertionHandler extends LogHandlerBase implements AssertionHandler {

    @Override
    public void handleFailure(AssertionError exception, String message) {
        Logger.INSTANCE.log(LogLevel.ERROR, "SampleApp", message == null ? "AssertionError" : message, exception);
    }

    public AssertionHandler getHandler() {
        return this;
    }

    public boolean isDisabled() {
        return false;
    }
}
