// Stand-in for the metrics SDK (not rebuilt): events are taken and dropped; the ids read back are made once and kept on the device.
package com.yandex.metrica;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import java.util.Map;

public final class YandexMetrica {
    private static final IReporterInternal DROPPING = new DroppingReporter();

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        DeviceIds.attach(context);
    }

    public static void activateReporter(Context context, ReporterConfig config) {
        DeviceIds.attach(context);
    }

    public static void reportEvent(String eventName) {
        DROPPING.reportEvent(eventName);
    }

    public static void reportEvent(String eventName, String jsonValue) {
        DROPPING.reportEvent(eventName, jsonValue);
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        DROPPING.reportEvent(eventName, attributes);
    }

    public static void reportError(String groupIdentifier, String message) {
        DROPPING.reportError(groupIdentifier, message);
    }

    public static void reportError(String groupIdentifier, String message, Throwable error) {
        DROPPING.reportError(groupIdentifier, message, error);
    }

    /** There is no install referrer to read a deferred deeplink from. */
    public static void requestDeferredDeeplink(DeferredDeeplinkListener listener) {
        listener.onError(DeferredDeeplinkListener.Error.NO_REFERRER, null);
    }

    public static void setLocation(Location location) {
    }

    public static void resumeSession(Activity activity) {
    }

    public static void pauseSession(Activity activity) {
    }
}
