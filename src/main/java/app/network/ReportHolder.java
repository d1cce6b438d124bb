/*
 * Holds the collector for the current session; flushing serializes it into the log queue chosen by
 * its session type and clears the holder.
 */
package app.network;

class ReportHolder {
    private ReportCollector builder;

    void flushTo(DualLogBuffer logQueue) {
        // A collector must be set first; empty output is not queued.
        this.builder.finish();
        byte[] logData = this.builder.toByteArray();
        if (logData != null && logData.length > 0) {
            logQueue.addLog(logData, this.builder.getSessionType());
        }
        this.builder = null;
    }

    void setBuilder(ReportCollector collector) {
        this.builder = collector;
    }

    ReportCollector getBuilder() {
        return this.builder;
    }
}
