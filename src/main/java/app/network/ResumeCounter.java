/*
 * Counts app resumes and pauses in persisted network settings and later reports the totals through
 * a status reporter that is created lazily. Resumes build up in retryCount and pauses in
 * timeoutMs. flushCounts reports each total that is not zero, resets it to zero, and saves the
 * store once.
 */
package app.network;

import com.yandex.pulse.histogram.LoggerFactory;
import com.yandex.pulse.histogram.StatusReporter;

class ResumeCounter {
    private final ConfigStore app;
    private StatusReporter statusReporter;
    private boolean skipNextResume;

    ResumeCounter(ConfigStore app) {
        this.app = app;
    }

    private StatusReporter reporter() {
        if (this.statusReporter == null) {
            this.statusReporter = LoggerFactory.create("AppResumeStatus", 2);
        }
        return this.statusReporter;
    }

    private NetworkSettings getCounters() {
        // Creates the settings on first use, so both counters start from zero.
        if (this.app.getConfig().networkSettings == null) {
            this.app.getConfig().networkSettings = new NetworkSettings();
        }
        return this.app.getConfig().networkSettings;
    }

    void onResume() {
        // After skipNextResume, one resume is ignored and counting then goes on as normal.
        if (this.skipNextResume) {
            this.skipNextResume = false;
            return;
        }
        this.getCounters().retryCount = value(this.getCounters().retryCount) + 1;
        this.app.save();
    }

    void onPause() {
        this.getCounters().timeoutMs = value(this.getCounters().timeoutMs) + 1;
        this.app.save();
    }

    void flushCounts() {
        boolean needsSave = false;
        int resumeCount = value(this.getCounters().retryCount);
        if (resumeCount != 0) {
            // Resumes are reported under 0 and pauses under 1.
            reporter().report(0, resumeCount);
            this.getCounters().retryCount = 0;
            needsSave = true;
        }

        int pauseCount = value(this.getCounters().timeoutMs);
        if (pauseCount != 0) {
            reporter().report(1, pauseCount);
            this.getCounters().timeoutMs = 0;
            needsSave = true;
        }
        if (needsSave) {
            this.app.save();
        }
    }

    private static int value(Integer val) {
        // A null counter reads as 0.
        return val == null ? 0 : (int) val;
    }

    void skipNextResume() {
        this.skipNextResume = true;
    }
}
