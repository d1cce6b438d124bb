/*
 * Mutable holder for one logging call captured by QueuedLogger: time, level, message, arguments,
 * marker, logger and its name, thread name and throwable, each filled in by a setter before the
 * event is queued.
 */
package app.logging;

import org.slf4j.Marker;
import org.slf4j.event.Level;

import org.slf4j.helpers.SubstituteLogger;

public class LogEvent implements LoggingEvent {

    /**
     * Fields are package-private, so code in app.logging can read them directly; only the logger
     * has a public getter.
     */
    long timestamp;
    Level level;
    Object argumentArray[];
    String message;
    Marker marker;
    String loggerName;
    String threadName;
    Throwable throwable;
    SubstituteLogger logger;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setArgumentArray(Object [] argumentArray) {
        this.argumentArray = argumentArray;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public SubstituteLogger getLogger() {
        return this.logger;
    }

    public void setLogger(SubstituteLogger logger) {
        this.logger = logger;
    }

    public void setLoggerName(String loggerName) {
        this.loggerName = loggerName;
    }

    public void setThreadName(String threadName) {
        this.threadName = threadName;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
