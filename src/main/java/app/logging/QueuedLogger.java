/*
 * Logger that records calls instead of writing them. Each level method passes its arguments to
 * enqueue, which builds a LogEvent stamped with the current time and the calling thread's name and
 * adds it to the queue supplied at construction. That queue can be shared with other code that
 * reads the events later.
 */
package app.logging;

import java.util.Queue;

import log.Logger;
import org.slf4j.Marker;
import org.slf4j.event.Level;

import org.slf4j.helpers.SubstituteLogger;

public class QueuedLogger implements Logger {

    Queue<LogEvent> eventQueue;
    SubstituteLogger logger;
    String loggerName;

    public QueuedLogger(SubstituteLogger logger, Queue<LogEvent> eventQueue) {
        this.logger = logger;
        // The name is read once here, so every event carries the name the logger had at
        // construction.
        this.loggerName = logger.getName();
        this.eventQueue = eventQueue;
    }

    private void enqueue(Level level, Marker marker, String msg, Object argArray[], Throwable throwable) {
        LogEvent event = new LogEvent();
        // Time and thread name are taken at the logging call, so they describe the caller, not
        // whoever later reads the queue.
        event.setTimestamp(System.currentTimeMillis());
        event.setLevel(level);
        event.setLogger(this.logger);
        event.setLoggerName(this.loggerName);
        event.setMarker(marker);
        event.setMessage(msg);
        event.setArgumentArray(argArray);
        event.setThrowable(throwable);
        event.setThreadName(Thread.currentThread().getName());
        // Thread safety and capacity depend on the Queue passed in; Queue.add on a full bounded
        // queue throws.
        this.eventQueue.add(event);
    }

    private void enqueueNoMarker(Level level, String msg, Object argArray[], Throwable throwable) {
        this.enqueue(level, null, msg, argArray, throwable);
    }


    // LOG methods
    @Override
    public void info(String msg) {
        // Plain-message methods pass null for both arguments and throwable; only the two-argument
        // error and debug forward a throwable.
        this.enqueueNoMarker(Level.INFO, msg, null, null);
    }

    @Override
    public void debug(String msg) {

        this.enqueueNoMarker(Level.DEBUG, msg, null, null);

    }

    @Override
    public void warn(String msg) {
        this.enqueueNoMarker(Level.WARN, msg, null, null);
    }
    
    @Override
    public void error(String msg, Throwable t) {
        this.enqueueNoMarker(Level.ERROR, msg, null, t);
    }

    @Override
    public void debug(String msg, Throwable t) {
        this.enqueueNoMarker(Level.DEBUG, msg, null, t);
    }

    @Override
    public void trace(String msg) {
        this.enqueueNoMarker(Level.TRACE, msg, null, null);
    }

    @Override
    public void error(String msg) {
        this.enqueueNoMarker(Level.ERROR, msg, null, null);
    }


}
