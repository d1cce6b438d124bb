/*
 * Splits logs between two persisted LogQueue instances and presents them as one buffer, with the
 * primary queue taking priority. Each queue reads and writes its own entry array in the shared
 * config store and saves the store after every write. start must run before flushAll has any
 * effect. Staging and staged reads use the primary queue first and fall back to the secondary.
 */
package app.network;

class DualLogBuffer extends LogBuffer {
    private final LogQueue primary;
    private final LogQueue secondary;
    private boolean started;

    DualLogBuffer(final ConfigStore configStore, int secondarySize) {
        // Each storage adapter turns an empty stored array into null on read and null back into an
        // empty array on write, and saves the store every time.
        this.primary = new LogQueue(new LogQueue.Storage() {

            public ExperimentEntry[] readLogs() {
                ExperimentEntry[] logs = configStore.getConfig().primaryEntries;
                return logs.length == 0 ? null : logs;
            }

            public void writeLogs(ExperimentEntry[] logs) {
                if (logs == null) {
                    configStore.getConfig().primaryEntries = ExperimentEntry.emptyArray();
                } else {
                    configStore.getConfig().primaryEntries = logs;
                }
                configStore.save();
            }
        }, 20, 300000, 0);
        this.secondary = new LogQueue(new LogQueue.Storage() {

            public ExperimentEntry[] readLogs() {
                ExperimentEntry[] logs = configStore.getConfig().secondaryEntries;
                return logs.length == 0 ? null : logs;
            }

            public void writeLogs(ExperimentEntry[] logs) {
                if (logs == null) {
                    configStore.getConfig().secondaryEntries = ExperimentEntry.emptyArray();
                } else {
                    configStore.getConfig().secondaryEntries = logs;
                }
                configStore.save();
            }
        }, 8, 300000, secondarySize);
    }

    void discardStaged() {
        // If neither queue has a staged log, the call on the secondary queue throws
        // IllegalStateException.
        if (primary.hasStaged()) {
            primary.discardStaged();
        } else {
            secondary.discardStaged();
        }
    }

    void start() {
        primary.loadLogs();
        secondary.loadLogs();
        started = true;
    }

    void flushAll() {
        // Before start the in-memory queues are empty, and flushing them would overwrite the
        // stored entries with empty arrays.
        if (!started) {
            return;
        }
        primary.flushLogs();
        secondary.flushLogs();
    }

    void stageLog() {
        if (primary.hasLogs()) {
            primary.stageLog();
        } else {
            secondary.stageLog();
        }
    }

    byte[] stagedLog() {
        return primary.hasStaged() ? primary.stagedLog() : secondary.stagedLog();
    }

    byte[] stagedChecksum() {
        return primary.hasStaged() ? primary.stagedChecksum() : secondary.stagedChecksum();
    }

    void addLog(byte[] data, int type) {
        // Type 0 goes to the primary queue and type 1 to the secondary; any other type is dropped
        // without notice.
        if (type == 0) {
            primary.addLog(data);
        } else if (type == 1) {
            secondary.addLog(data);
        }
    }

    boolean hasStaged() {
        return primary.hasStaged() || secondary.hasStaged();
    }

    boolean hasLogs() {
        return primary.hasLogs() || secondary.hasLogs();
    }
}
