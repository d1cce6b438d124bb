package app.capture;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;

import java.util.HashMap;

import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.userattributes.Attribute;

/**
 * Contract for controlling a capture session: configuration setters, view masking, event tracking
 * and lifecycle calls. Implementers must provide every method, including the deprecated ones, so
 * removing one breaks both implementers and callers.
 */
public interface SessionControl {
    void setScreenCapture(boolean enabled);
    void sendEvent(String event, HashMap<String, String> payload);
    void setOfflineMode(boolean enabled);
    @Deprecated
    void logEvent(int level, Object value, long earliestTime);
    /**
     * Varargs, so a call with no views passes an empty array, and implementations must accept
     * that.
     */
    void unmaskViews(View ...views);
    void recordEvent(Object object, long timestamp, boolean desired);
    void start(Application application, String identifier, boolean recordingEnabled);
    void setTimeout(long timeout);
    @Deprecated
    void trackClass(Class clazz, String name);
    void prepare();
    void setBufferSize(int size);
    @Deprecated
    void addEntry(int entityId, Object entityValue);
    void setUploadInterval(long interval);
    void attachSurface(SurfaceView surface);
    void maskView(View view);
    @Deprecated
    void excludeClass(Class clazz);
    void trackObject(Object object);
    void trackWithCount(Object object, int count);
    void trackTime(Object element, long value);
    void trackPair(Object firstObject, Object secondObject);
    @Deprecated
    void trackNamed(Object element, String name);
    void setEndpoint(String url);
    void setAttribute(String keyName, String string, String value);
    @Deprecated
    void setAutoUpload(boolean enabled);
    void resume();
    @Deprecated
    void setFrameRate(int fps);
    void setStartDelay(long delay);
    void attachView(View view);
    @Deprecated
    void untrack(Object element);
    void setServerUrl(String url);
    void setCustomAttribute(String keyName, String string, String value);
    void setDebugMode(boolean enabled);
    String getDeviceId();
    void setQuality(int quality);
    void setDuration(long duration);
    void detachView(View view);
    void ignoreObject(Object object);
    void setLabel(String label);
    void setPrivacyMode(boolean enabled);
    void upload();
    void setWifiOnly(boolean enabled);
    void flush();
    void setSessionRecording(boolean enabled);
    void clearQueue();
    void setCrashReporting(boolean enabled);
    String getSessionUrl();
    /**
     * Varargs; a call with no arguments yields an empty array, not null.
     */
    void addAttributes(Attribute ...attributes);
    void reset();
    void setNetworkLogging(boolean enabled);
    String getSessionId();
    @Deprecated
    void trackTransition(Class fromClass, String fromName, Class toClass, String toName);
    Bitmap captureBitmap();
    void setLogEnabled(boolean enabled);
    void stop();
    void excludeClasses(Class ...classes);
    void finish();
    void setVideoEnabled(boolean enabled);
    void setIdentity(ThirdPartyId identity, String identifier);
    boolean isRecording();
    void pause();
    /**
     * Selectors are varargs and may be empty; implementations must handle a WebView given with no
     * selectors.
     */
    void watchWebView(WebView webView, String ...selectors);
    void close();
    void trackInterval(Object from, Object to, long interval);
    void refresh();
    void setMicEnabled(boolean enabled);
    void setScreenshotsEnabled(boolean enabled);
    void setMaskedInputs(String ...inputs);
    void setHeatmapEnabled(boolean enabled);
    void setScreenOff(boolean enabled);
    void setTracking(boolean enabled);
    void setSessionTag(String tag);
    /**
     * Same empty-array rule as unmaskViews: a call with no views must be a no-op, not an error.
     */
    void maskViews(View ...views);
    void trackDuration(Object element, long duration);
    void setGestureEnabled(boolean enabled);
    void setUserId(String userId);
}
