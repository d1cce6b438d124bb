// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetricaInternal {
    /** Keys of the startup identifiers. */
    public static final String KEY_UUID = "yandex_mobile_metrica_uuid";
    public static final String KEY_DEVICE_ID = "yandex_mobile_metrica_device_id";

    private static final IReporterInternal DROPPING = new DroppingReporter();
    private static final MviEventsReporter MVI_EVENTS = new MviEventsReporter();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static UserInfo userInfo;

    private YandexMetricaInternal() {
    }

    public static void initialize(Context context, YandexMetricaInternalConfig config) {
        DeviceIds.attach(context);
        if (!config.getClids().isEmpty()) {
            DeviceIds.saveClids(context, config.getClids());
        }
    }

    public static void activateReporter(Context context, ReporterConfig config) {
        DeviceIds.attach(context);
    }

    public static IReporterInternal getReporter(Context context, String apiKey) {
        return DROPPING;
    }

    public static String getUuid(Context context) {
        return DeviceIds.uuid(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceIds.deviceId(context);
    }

    /** The clids given when the app first started, or null before that. */
    public static Map<String, String> getClids() {
        return DeviceIds.clids();
    }

    public static synchronized void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    /** Answers on the main thread with the uuid and device id of this install. */
    public static void requestStartupIdentifiers(Context context, final IIdentifierCallback callback) {
        final Map<String, String> ids = new HashMap<>();
        ids.put(KEY_UUID, DeviceIds.uuid(context));
        ids.put(KEY_DEVICE_ID, DeviceIds.deviceId(context));
        MAIN.post(() -> callback.onReceive(ids));
    }

    public static void requestStartupIdentifiers(Context context, IIdentifierCallback callback, List<String> keys) {
        requestStartupIdentifiers(context, callback);
    }

    /** Answers on the main thread with the uuid and device id of this install. */
    public static void requestStartupParams(Context context, final IParamsCallback callback, List<String> keys) {
        final IParamsCallback.Result result = new IParamsCallback.Result(DeviceIds.deviceId(context), DeviceIds.uuid(context));
        MAIN.post(() -> callback.onReceive(result));
    }

    public static MviEventsReporter getMviEventsReporter() {
        return MVI_EVENTS;
    }

    public static void activatePulse(PulseConfig config) {
    }
}
