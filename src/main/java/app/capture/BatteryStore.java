package app.capture;

import android.view.KeyEvent;

import pro.userx.server.model.request.NetworkType;

/**
 * The device state seen during a session (battery level, network type) and the system events of
 * the recording, each streamed as a system event.
 */
public class BatteryStore {

    private static volatile int level = -1;
    private static volatile NetworkType networkType = NetworkType.UNKNOWN;

    public static void setLevel(int newLevel) {
        if (newLevel != level) {
            level = newLevel;
            StreamingService.pushSystemEvent("BATTERY_LEVEL", "level", String.valueOf(newLevel));
        }
    }

    public static void setNetworkType(NetworkType type) {
        if (type != networkType) {
            networkType = type;
            StreamingService.pushSystemEvent("NETWORK_TYPE", "type", type.name());
        }
    }

    /**
     * Only the back and the home key are streamed, on their release.
     */
    public static void onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP
                && (event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_HOME)) {
            StreamingService.pushSystemEvent("KEY", "code", KeyEvent.keyCodeToString(event.getKeyCode()));
        }
    }

    public static void recordScreenshot() {
        StreamingService.pushSystemNotice("SCREENSHOT");
    }

    public static void handleLowStorage() {
        StreamingService.pushSystemNotice("LOW_STORAGE");
    }

    /**
     * Streams the level; the session is uploaded once the app's UI is hidden (level 20 and up).
     */
    public static boolean handleTrimMemory(int trimLevel) {
        StreamingService.pushSystemEvent("TRIM_MEMORY", "level", String.valueOf(trimLevel));
        return trimLevel >= 20;
    }

    public static void markSessionStarted() {
        StreamingService.pushSystemNotice("SESSION_STARTED");
    }

    public static void markSessionStopped() {
        StreamingService.pushSystemNotice("SESSION_STOPPED");
    }

    public static void markRecordingStarted() {
        StreamingService.pushSystemNotice("RECORDING_STARTED");
    }

    public static void markRecordingStopped() {
        StreamingService.pushSystemNotice("RECORDING_STOPPED");
    }

    /**
     * Streams the last known battery level and network type when the app is left.
     */
    public static void flush() {
        StreamingService.pushSystemEvent("BATTERY_LEVEL", "level", String.valueOf(level));
        StreamingService.pushSystemEvent("NETWORK_TYPE", "type", networkType.name());
    }
}
