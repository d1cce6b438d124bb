package log;

/**
 * A logger that takes plain messages and throwables, by level; app.logging.QueuedLogger queues
 * what it is given.
 */
public interface Logger {

    void trace(String msg);

    void debug(String msg);

    void debug(String msg, Throwable t);

    void info(String msg);

    void warn(String msg);

    void error(String msg);

    void error(String msg, Throwable t);
}
