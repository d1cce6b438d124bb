package debug;

import javax.annotation.Nullable;

/**
 * Receives assertion failures that are reported instead of thrown.
 */
public interface AssertionHandler {
    /**
     * Called when an assertion has failed.
     *  @param exception Exception associated with the failure.
     * @param message   Message associated with the failure.
     */
    void handleFailure(AssertionError exception, @Nullable String message);
}
