package debug;

/**
 * Base of the handlers Assertions reports failures through.
 */
public abstract class LogHandlerBase {
}
