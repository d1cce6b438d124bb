/*
 * Writes session events as JSON, one per push, through FileStore, and tracks the current stream. A
 * stream's name is the wall-clock milliseconds at which it started and is also its folder name
 * under the streams directory. A stream starts when its path or folder is requested, and ends
 * through finalizeStream, which appends time and device info, or deleteCurrentStream, which
 * removes its folder; both clear the name and reset the event count. Every push method builds a
 * typed event and sends it through pushEvent, which drops events while the stored recording flag
 * is set but the session manager is not recording.
 */
package app.capture;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import pro.userx.server.model.request.DeviceScreenType;
import pro.userx.server.model.request.ScreenOrientation;
import pro.userx.streaming.events.ActivityStreamEvent;
import pro.userx.streaming.events.BaseStreamEvent;
import pro.userx.streaming.events.CrashStreamEvent;
import pro.userx.streaming.events.DeviceInfoStreamEvent;
import pro.userx.streaming.events.ImageStreamEvent;
import pro.userx.streaming.events.LogStreamEvent;
import pro.userx.streaming.events.ScreenStreamEvent;
import pro.userx.streaming.events.SystemEventStreamEvent;
import pro.userx.streaming.events.TimeInfoStreamEvent;
import pro.userx.streaming.events.TouchStreamEvent;
import pro.userx.streaming.events.UserAttributeAction;
import pro.userx.streaming.events.UserAttributeStreamEvent;
import pro.userx.streaming.events.UserAttributeType;
import pro.userx.streaming.events.UserEventStreamEvent;
import pro.userx.streaming.events.UserIdStreamEvent;
import pro.userx.userattributes.Attribute;

public class StreamingService {

    /**
     * Counts pushes since the stream began, including ones whose write failed or threw after the
     * increment, plus incrementEventCount calls.
     */
    private final static AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Null while no stream is open.
     */
    private static String currentStream;


    /**
     * Records the wall time, the synced time or zero, and the elapsed realtime together, so the
     * stream's different clocks can be related.
     */
    public static void pushTimeInfo() {
        pushEvent(new TimeInfoStreamEvent(
                TimeUtils.systemTime(),
                TimeUtils.syncedTimeOrZero(),
                TimeUtils.elapsedRealtime()));
    }

    /**
     * Returns the finished stream's name, or null if none was open. The time and device info
     * events are pushed before the name is cleared, so they are written as the stream's last
     * events.
     */
    public static String finalizeStream(Context context, boolean resolutionChanged) {
        if(currentStream == null) {
            Logger.debugInfo("StreamingService", "finalize stream with empty stream");
            return null;
        }
        Logger.debugInfo("StreamingService", "finalize stream");

        String streamDir = currentStream;
        pushTimeInfo();

        DeviceInfo deviceInfo = DisplayUtils.getDeviceInfo(context);
        DeviceInfoStreamEvent deviceInfoEvent = new DeviceInfoStreamEvent(
                PreferencesStore.getApiKey(),
                context.getPackageName(),
                "4.2.1",
                255,
                DisplayUtils.getDisplayWidth(),
                DisplayUtils.getDisplayHeight(context),
                DisplayUtils.getDisplayDensity(),
                Build.MANUFACTURER,
                Build.MODEL,
                DisplayUtils.getCountryCode(context),
                String.valueOf(EntryState.getAppVersionCode(context)),
                Build.VERSION.RELEASE,
                deviceInfo.getCpuModel(),
                deviceInfo.getCpuCount(),
                deviceInfo.getTotalStorage(),
                deviceInfo.getFreeStorage(),
                deviceInfo.getTotalMemory(),
                AnalyticsHelper.getGoogleAdId(context),
                UserXImpl.getSdkVersion(),
                PreferencesStore.getExternalId(),
                PreferencesStore.getThirdPartyIds(),
                resolutionChanged
        );

        pushEvent(deviceInfoEvent);

        currentStream = null;
        eventCount.set(0);
        return streamDir;
    }

    public static String getStreamDirectory(String fileName) {
        return getStreamsDirectory() + "/" + fileName;
    }

    /**
     * Clears the state before deleting the folder, so a later path request starts a new stream
     * instead of reusing the deleted name.
     */
    public static void deleteCurrentStream()
    {
        Logger.debugInfo("StreamingService", "deleteCurrentStream requested");
        String msg;
        if(currentStream == null)
        {
            msg = "deleteCurrentStream exit, no session";
        }
        else
        {
            String streamName = currentStream;
            currentStream = null;
            eventCount.set(0);
            FileStore.deleteFile(getStreamDirectory(streamName));
            msg = "deleteCurrentStream finished, deleted stream name: " + streamName;
        }
        Logger.debugInfo("StreamingService", msg);
    }


    public static void pushTouchEvent(long time, GestureType gestureType, List<TickPoint> tickPoints, String screenName, String screenTitle, boolean screenDisabled, boolean scrolled, ScreenOrientation screenOrientation) {
        pushEvent(new TouchStreamEvent(time, gestureType, tickPoints, screenName, screenTitle, screenDisabled, scrolled, screenOrientation));
    }

    public static void pushCrashEvent(String clazz, String msg, String trace) {
        pushEvent(new CrashStreamEvent(clazz, msg, trace));
    }

    public static void pushScreenEvent(String screenName, String screenTitle, DeviceScreenType screenType, boolean screenDisabled) {
        pushEvent(new ScreenStreamEvent(screenName, screenTitle, screenType, screenDisabled));
    }

    /**
     * Custom events go through the 500-event cap.
     */
    public static void pushCustomEvent(String name, Map<String, String> params) {
        pushLimitedUserEvent(name, params);
    }

    public static void pushImageEvent(TimestampedLabel label) {
        pushEvent(new ImageStreamEvent(label.getLabel(), DisplayUtils.getScreenshotPath(UserXImpl.getApplication())));
    }

    /**
     * Counts the event before serializing it, then writes it. A false write result is logged and
     * any exception is swallowed, so callers never see a failure.
     */
    private static void pushEvent(BaseStreamEvent eventObject)
    {
        if(PreferencesStore.isSessionRecordingInProcess() && !UserXImpl.getInstance().getSessionManager().isRecording())
        {
            Logger.debugInfo("StreamingService", "ignore stream push! sessionRecordingInProcess = false, event: " + eventObject.toJsonSafe());
            return;
        }
        try
        {
            eventCount.incrementAndGet();

            String eventJson = eventObject.toJson();
            boolean writeResult = FileStore.writeEvent(eventJson);
            if(!writeResult)
                Logger.debugWarning("StreamingService", "pushEvent with writeResult=false! eventJson: " + eventJson);
        }
        catch(Exception e)
        {
            Logger.debugErrorWithCause("StreamingService", "Unable to pushEvent", e);
        }
    }

    /**
     * Skips each attribute that fails the sanitizer, has a null value, or has an unknown type or
     * action. The rest share one timestamp, and names and values are cut to 100 characters.
     */
    public static void pushUserAttributes(Attribute... attrs) {
        long tm = TimeUtils.elapsedRealtime();
        for (Attribute attr : attrs) {
            if(!AttributeSanitizer.isSafe(attr.getName()) || attr.getValue() == null || !AttributeSanitizer.isSafe(String.valueOf(attr.getValue())))
                continue;

            String name = AttributeSanitizer.truncate(attr.getName(), 100);
            String value = AttributeSanitizer.truncate(String.valueOf(attr.getValue()), 100);

            UserAttributeType type = UserAttributeType.convert(attr.getType());
            if(type == null) {
                Logger.debugInfo("StreamingService", "user attribute with empty type! Name: " + name);
                continue;
            }
            UserAttributeAction action = UserAttributeAction.convert(attr.getAction());
            if(action == null) {
                Logger.debugInfo("StreamingService", "user attribute with empty action! Name: " + name);
                continue;
            }

            pushEvent(new UserAttributeStreamEvent(tm, type, name, value, action));
        }
    }

    /**
     * Names a new stream by the current wall-clock milliseconds and resets the count; for example,
     * 12345 gives the folder streams/12345. An open stream is left alone.
     */
    private static void ensureStreamStarted() {
        if(currentStream == null) {
            currentStream = String.valueOf(TimeUtils.systemTime());
            eventCount.set(0);
        }
    }

    /**
     * Wraps the single parameter pair in a new map.
     */
    public static void pushSystemEvent(String event, String param, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(param, value);
        pushSystemEventMap(event, map);
    }

    public static void pushSystemEventMap(String event, Map<String, String> params) {
        pushEvent(new SystemEventStreamEvent(TimeUtils.elapsedRealtime(), event, params));
    }

    public static int getEventCount() {
        return eventCount.get();
    }

    /**
     * Gives the same path as getCurrentStreamFolder; both open a stream if none is open.
     */
    public static String getCurrentStreamPath() {
        ensureStreamStarted();
        return pro.userx.b.f()+"/streams/"+currentStream;
    }

    public static void pushActivityResume(String activity) {
        pushEvent(new ActivityStreamEvent(TimeUtils.elapsedRealtime(), activity, LifecycleState.RESUME));
    }

    /**
     * For example, streamPath 12345 gives the streams directory plus /12345/screens.bin.
     */
    public static String getScreensFile(String streamPath) {
        return getStreamsDirectory() + "/" + streamPath + "/screens.bin";
    }

    /**
     * Sends the event with a null parameter map.
     */
    public static void pushSystemNotice(String event) {
        pushSystemEventMap(event, null);
    }

    public static String getMetaFile(String streamPath) {
        return getStreamsDirectory() + "/" + streamPath + "/meta.stream";
    }

    /**
     * Caps user events at 500, using the count in UserEventsService that checkSessionTimeout
     * resets. At count 499 the event is pushed, the count reaches 500 and a USER_EVENTS_LIMIT
     * notice follows once; at 500 or more, events are dropped silently.
     */
    public static void pushLimitedUserEvent(String eventName, Map<String, String> params) {
        int count = UserEventsService.getCount();
        if(count < 500) {
            pushEvent(new UserEventStreamEvent(0, eventName, params));
            UserEventsService.incrementCount();
            if(++count == 500) {
                pushSystemNotice("USER_EVENTS_LIMIT");
            }
        }
    }

    public static String getStreamsDirectory() {
        return pro.userx.b.f()+"/streams";
    }

    public static String getCurrentStreamFolder() {
        ensureStreamStarted();
        return pro.userx.b.f()+"/streams/"+currentStream;
    }

    public static void pushUserId(String userId) {
        pushEvent(new UserIdStreamEvent(userId));
    }

    /**
     * Pause events carry a null activity id, unlike resume events.
     */
    public static void pushActivityPause() {
        pushEvent(new ActivityStreamEvent(TimeUtils.elapsedRealtime(), null, LifecycleState.PAUSE));
    }

    public static void pushLog(String logMsg) {
        pushEvent(new LogStreamEvent(TimeUtils.elapsedRealtime(), logMsg));
    }

    /**
     * Raises the count without writing anything.
     */
    public static void incrementEventCount() {
        eventCount.incrementAndGet();
    }
}
