/*
 * Static assertion helpers that turn a failed condition into an AssertionError and route it
 * through a LogAssertionHandler created on first use. Every assert variant ends in fail or
 * failWithCause, both of which pass the error to reportFailure. That error is thrown only when the
 * handler reports itself disabled. Otherwise it goes to the handler's callback and execution
 * continues. With the LogAssertionHandler shown, isDisabled returns false and getHandler returns
 * the handler itself, so failures are logged rather than thrown.
 */
package debug;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Helper class to make asserting conditions less verbose.
 */
public class Assertions {

    /**
     * Created by getHandler on first use and reused for every later call.
     */
    @Nullable
    private static LogAssertionHandler handler;

    public static boolean isAssertionSilent() {
        LogAssertionHandler logHandler = getHandler();
        // Silent means failures neither throw nor reach a callback; since LogAssertionHandler
        // returns itself as the handler, this is false with it.
        return !logHandler.isDisabled() && logHandler.getHandler() == null;
    }

    private static void reportFailure(@Nullable String message, @Nonnull AssertionError exception) {
        LogAssertionHandler logHandler = getHandler();
        // In disabled mode the error is thrown, so the caller's code after the assertion does not
        // run.
        if (logHandler.isDisabled()) throw exception;
        AssertionHandler handler = logHandler.getHandler();
        if (handler != null) {
            handler.handleFailure(exception, message);
        }
    }

    public static void failWithCause(@Nullable String message, @Nullable Throwable cause) {
        AssertionError exception = new AssertionError(message);
        // Attaches the cause so the handler receives the underlying throwable together with the
        // message.
        exception.initCause(cause);
        reportFailure(message, exception);
    }

    /**
     * The handler's switch: a build whose assertions are silent counts as a release build.
     */
    public static boolean isReleaseBuild() {
        return isAssertionSilent();
    }

    /**
     * Assertions are checked while the handler is not disabled.
     */
    public static boolean isEnabled() {
        return !getHandler().isDisabled();
    }

    @Nonnull
    private static LogAssertionHandler getHandler() {
        if (handler == null) {
            handler = new LogAssertionHandler();
        }
        return handler;
    }

    public static void assertFalse(@Nullable String message, boolean value) {
        assertTrue(message, !value);
    }

    @Deprecated
    public static void assertNotNull(@Nullable Object object) {
        assertNotNull(null, object);
    }

    public static void assertNotEquals(@Nullable String message, @Nullable Object unexpected, @Nullable Object actual) {
        // Null-safe equality: two nulls count as equal, so assertNotEquals(msg, null, null) fails.
        assertFalse(message, unexpected == null ? actual == null : unexpected.equals(actual));
    }

    public static void assertNotNull(@Nullable String message, @Nullable Object object) {
        assertTrue(message, object != null);
    }

    public static void assertTrue(@Nullable String message, boolean value) {
        if (!value) fail(message);
    }

    @Deprecated
    public static void assertTrue(boolean value) {
        assertTrue(null, value);
    }

    @Deprecated
    public static void fail() {
        fail(null);
    }

    public static void fail(@Nullable String message) {
        AssertionError exception = new AssertionError(message);
        reportFailure(message, exception);
    }
}
