package app.logging;

/**
 * A logging event that QueuedLogger queued; LogEvent is the one kind, read through its
 * package-visible fields.
 */
public interface LoggingEvent {
}
