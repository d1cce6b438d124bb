/*
 * Holds compressed log entries in memory and mirrors them to a Storage backend. loadLogs fills the
 * list from storage, and addLog appends gzip-compressed entries. stageLog marks the newest entry
 * for upload, and it stays marked until discardStaged removes it. flushLogs writes a trimmed copy
 * to storage and leaves the in-memory list as it is.
 */
package app.network;

import java.util.ArrayList;
import java.util.Collections;

class LogQueue extends LogBuffer {
    private final ArrayList<ExperimentEntry> logs = new ArrayList<>();
    private final Storage storage;
    private final int minCount;
    private final int minBytes;
    private final int maxEntrySize;
    /**
     * -1 means nothing is staged; any other value is an index into logs.
     */
    private int stagedIndex = -1;

    LogQueue(Storage storage, int minCount, int minBytes, int maxEntrySize) {
        this.storage = storage;
        this.minCount = minCount;
        this.minBytes = minBytes;
        // A limit of 0 is stored as Integer.MAX_VALUE, so it means no size limit.
        this.maxEntrySize = maxEntrySize == 0 ? Integer.MAX_VALUE : maxEntrySize;
    }

    void discardStaged() {
        if (!hasStaged()) {
            throw new IllegalStateException("No staged log to discard");
        }
        this.logs.remove(stagedIndex);
        // Clearing the index means stageLog must be called again before the next staged read.
        this.stagedIndex = -1;
    }

    void loadLogs() {
        ExperimentEntry[] saved = this.storage.readLogs();
        if (saved == null) {
            // When storage holds nothing, the list is left unchanged.
            RegexUtils.recordLoad(1);
            return;
        }
        Collections.addAll(this.logs, saved);
        RegexUtils.recordLoad(0);
    }

    void flushLogs() {
        // Walk back from the newest log until both the byte and count minimums are met;
        // everything older than that point is dropped.
        int i = logs.size();
        int totalSize = 0;
        int keptCount = 0;
        while (i > 0) {
            ExperimentEntry result = logs.get(i - 1);
            int size = result.data.length;
            // For example, with minCount 2, minBytes 100 and sizes 50, 80, 30, 40 (oldest first),
            // the walk adds 40, 30 and 80, reaching 150 bytes and 3 entries, and stops with i at
            // 1, so only the 50-byte entry is dropped.
            if (totalSize >= minBytes && keptCount >= minCount) {
                break;
            }
            // Oversized entries count toward neither minimum; the second pass drops them.
            if (size <= maxEntrySize) {
                totalSize += size;
                keptCount++;
            }
            i--;
        }

        ArrayList<ExperimentEntry> keep = new ArrayList<ExperimentEntry>();
        // All entries before i are dropped, and the count also grows with each oversized entry
        // found after i.
        int droppedCount = i;
        while (i < logs.size()) {
            ExperimentEntry current = logs.get(i);
            int size = current.data.length;
            if (size > maxEntrySize) {
                RegexUtils.recordOversize(size);
                droppedCount++;
            } else {
                keep.add(current);
            }
            i++;
        }
        if (droppedCount > 0) {
            RegexUtils.recordDropped(droppedCount);
        }
        if (keep.isEmpty()) {
            // An empty result is passed as null, which the DualLogBuffer adapters store as an
            // empty array.
            this.storage.writeLogs(null);
        } else {
            this.storage.writeLogs(keep.toArray(new ExperimentEntry[0]));
        }
    }

    void stageLog() {
        if (logCount() == 0) {
            throw new IllegalStateException("No logs to stage.");
        }
        // Always stages the newest entry.
        this.stagedIndex = logCount() - 1;
    }

    void addLog(byte[] bytes) {
        ExperimentEntry entry = new ExperimentEntry();
        // The data is stored compressed, but the checksum covers the uncompressed bytes.
        entry.data = GzipUtil.gzip(bytes);
        entry.checksum = Checksum.compute(bytes);
        // The timestamp is in seconds since the epoch.
        entry.timestamp = System.currentTimeMillis() / 1000L;
        logs.add(entry);
        RegexUtils.recordAdded(entry.data.length, bytes.length);
    }

    boolean hasStaged() {
        return this.stagedIndex != -1;
    }

    boolean hasLogs() {
        return logCount() > 0;
    }

    int logCount() {
        return this.logs.size();
    }

    byte[] stagedLog() {
        return logs.get(stagedIndex).data;
    }

    byte[] stagedChecksum() {
        return logs.get(stagedIndex).checksum;
    }

    interface Storage {
        ExperimentEntry[] readLogs();

        void writeLogs(ExperimentEntry[] logs);
    }
}
