package app.capture;

import pro.userx.server.model.response.VideoQuality;

/**
 * Process-wide recording settings, created lazily on the first getInstance call. Fields are plain
 * and non-volatile.
 */
class RecordingConfig {
    private static RecordingConfig instance;
    /**
     * videoEnabled and audioEnabled get their defaults only from these initializers; the
     * constructor does not touch them.
     */
    private boolean videoEnabled = true;
    private boolean screenOff = false;
    private boolean audioEnabled = true;
    private boolean wifiOnly;
    private boolean sessionActive;
    private boolean uploadEnabled;
    private boolean gestureEnabled;
    private boolean screenshotsEnabled;
    private boolean debugMode;
    private boolean logEnabled;
    private boolean offlineMode;
    private boolean autoUpload;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private long maxFileSize = 100 * 1024 * 1024L;
    private long totalBytes;
    private long uploadIntervalMillis;
    private long lastEventTime;
    private VideoQuality videoQuality;
    private int qualityLevel;


    /**
     * Defaults: upload and auto-upload on, quality LOW at level 0, screenshots on, and gestures,
     * logging, debug, offline and wifi-only off. lastEventTime stays -1 until a value is set. The
     * upload interval is 150 ms.
     */
    RecordingConfig() {
        int initialValue = FragmentTracker.initialValue;
        this.uploadEnabled = true;
        this.totalBytes = 0L;
        this.videoQuality = VideoQuality.LOW;
        this.qualityLevel = 0;
        this.screenOff = false;
        this.lastEventTime = -1;
        this.wifiOnly = false;
        this.sessionActive = true;
        this.screenshotsEnabled = true;
        this.debugMode = false;
        this.gestureEnabled = false;
        this.logEnabled = false;
        this.offlineMode = false;
        this.autoUpload = true;
        this.uploadIntervalMillis = 150;
    }

    public static RecordingConfig getInstance() {
        if (instance == null) {
            instance = new RecordingConfig();
        }
        return instance;
    }

    boolean isSessionActive() {
        return sessionActive;
    }

    void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public boolean isScreenshotsEnabled() {
        return screenshotsEnabled;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isAutoUpload() {
        return autoUpload;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    boolean isScreenOff() {
        return screenOff;
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    boolean isUploadEnabled() {
        return uploadEnabled;
    }

    boolean isWifiOnly() {
        return wifiOnly;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setQualityLevel(int qualityLevel) {
        this.qualityLevel = qualityLevel;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Stored through PreferencesStore's user id.
     */
    public void setUserId(String userId) {
        PreferencesStore.setUserId(userId);
    }

    void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    long getLastEventTime() {
        return lastEventTime;
    }

    void setLastEventTime(long lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    void setSessionActive(boolean sessionActive) {
        this.sessionActive = sessionActive;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setScreenshotsEnabled(boolean screenshotsEnabled) {
        this.screenshotsEnabled = screenshotsEnabled;
    }

    public void setUploadIntervalMillis(long uploadIntervalMillis) {
        this.uploadIntervalMillis = uploadIntervalMillis;
    }

    public void setAutoUpload(boolean autoUpload) {
        this.autoUpload = autoUpload;
    }

    long getMaxFileSize() {
        return maxFileSize;
    }

    void setScreenOff(boolean screenOff) {
        this.screenOff = screenOff;
    }

    public long getUploadIntervalMillis() {
        return uploadIntervalMillis;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    /**
     * Reads the same PreferencesStore value that setUserId writes, so this returns the last user
     * id set.
     */
    public String getSessionId(){
        return PreferencesStore.getUserId();
    }

    void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    void reserved(boolean enabled) {
    }

    boolean isVideoEnabled() {
        return videoEnabled;
    }

    void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }
}
