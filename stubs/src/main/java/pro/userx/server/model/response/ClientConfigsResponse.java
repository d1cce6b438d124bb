// Stand-in for the UserX session recorder (not rebuilt): the recorder's settings as a reply gives them.
package pro.userx.server.model.response;

public class ClientConfigsResponse {
    private final boolean allowSaveVideo;
    private final SendingMethod sendingMethod;
    private final int fps;
    private final boolean crashlyticsEnabled;
    private final boolean googleAnalyticsEnabled;
    private final boolean needToUploadAppIcon;
    private final boolean allowRecordSession;
    private final boolean manualVideoRecordEnabled;
    private final boolean debug;
    private final boolean screensCompareDisabled;
    private final boolean blocked;
    private final long blockingDuration;
    private final boolean allowTriggerMode;

    public ClientConfigsResponse(boolean allowSaveVideo, SendingMethod sendingMethod, int fps,
            boolean crashlyticsEnabled, boolean googleAnalyticsEnabled, boolean needToUploadAppIcon,
            boolean allowRecordSession, boolean manualVideoRecordEnabled, boolean debug,
            boolean screensCompareDisabled, boolean blocked, long blockingDuration,
            boolean allowTriggerMode) {
        this.allowSaveVideo = allowSaveVideo;
        this.sendingMethod = sendingMethod;
        this.fps = fps;
        this.crashlyticsEnabled = crashlyticsEnabled;
        this.googleAnalyticsEnabled = googleAnalyticsEnabled;
        this.needToUploadAppIcon = needToUploadAppIcon;
        this.allowRecordSession = allowRecordSession;
        this.manualVideoRecordEnabled = manualVideoRecordEnabled;
        this.debug = debug;
        this.screensCompareDisabled = screensCompareDisabled;
        this.blocked = blocked;
        this.blockingDuration = blockingDuration;
        this.allowTriggerMode = allowTriggerMode;
    }
}
