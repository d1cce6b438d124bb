/*
 * Holds the recording flags as atomic booleans and combines them with stored preferences and
 * SDK-wide flags to decide whether video should be captured, whether a session may be recorded,
 * and whether a trigger may start recording. Each flag is set and read on its own, so combined
 * checks such as isActive read two flags without locking them together.
 */
package app.capture;

import java.util.concurrent.atomic.AtomicBoolean;

import pro.userx.UserXConfig;

/**
 * Recording state.
 * Thread safe.
 */
public class RecordingState {

    private final AtomicBoolean recording         = new AtomicBoolean(false);
    private final AtomicBoolean active            = new AtomicBoolean(false);
    private final AtomicBoolean suspended         = new AtomicBoolean(false);
    private final AtomicBoolean ready             = new AtomicBoolean(false);
    private final AtomicBoolean triggerEnabled    = new AtomicBoolean(false);
    private final AtomicBoolean inForeground      = new AtomicBoolean(false);

    public void setRecording(boolean isRecording) {
        recording.set(isRecording);
    }

    /**
     * In record-on-init mode the answer is simply initialized and not manually stopped; otherwise
     * the checks below run in order and the first match wins.
     */
    public boolean shouldRecord() {
        AtomicBoolean initializedFlag = UserXImpl.getInitializedFlag();
        boolean isSdkInitialized = initializedFlag != null && initializedFlag.get();
        boolean isAllowSaveVideo = PreferencesStore.isAllowSaveVideo();
        boolean isManualVideoRecord = PreferencesStore.isManualVideoRecordEnabled();
        boolean isManualVideoRecordStop = UserXImpl.getManualStopFlag().get();

        if (UserXConfig.isRecordOnInitMode()) {
            return isSdkInitialized && !isManualVideoRecordStop;
        } else {
            // Example: video saving allowed, manual recording off and SDK initialized gives false,
            // false, then true on the third check; with manual recording on, no stop requested,
            // the SDK not initialized and saving not allowed, every check fails and the method
            // returns false.
            if (isManualVideoRecord && isManualVideoRecordStop) return false;
            else if (isAllowSaveVideo && !isSdkInitialized) return true;
            else if (isAllowSaveVideo && !isManualVideoRecord) return true;
            else if (isManualVideoRecord && isSdkInitialized) return true;
        }
        return false;
    }

    public void setInForeground(boolean isInForeground) {
        inForeground.set(isInForeground);
    }

    public boolean canRecord() {
        return PreferencesStore.isAllowRecordSession() && isRecording();
    }

    public void setReady(boolean isReady) {
        ready.set(isReady);
    }

    public boolean isInForeground() {
        return inForeground.get();
    }

    public void setTriggerEnabled(boolean enabled) {
        triggerEnabled.set(enabled);
    }

    public boolean isRecording() {
        return recording.get();
    }

    public boolean isActive() {
        // True only when the recording flag is set and start() has been called without a later
        // suspend().
        return recording.get() && active.get();
    }

    public boolean isReady() {
        return ready.get();
    }

    public void start() {
        active.set(true);
        suspended.set(false);
    }

    public void suspend() {
        active.set(false);
        suspended.set(true);
    }

    public boolean shouldStartTrigger() {
        if (this.isRecording())
            return false;

        if (!triggerEnabled.get())
            return false;

        if (!PreferencesStore.isTriggerModeAllowed()) {
            Logger.debugInfo("RecordRuleService", "sdk initialized in trigger mode but server does not allow");
            return false;
        }

        return true;
    }
}
