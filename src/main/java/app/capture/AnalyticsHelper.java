/*
 * Reaches optional analytics and crash SDK classes only by reflection, so the code has no
 * compile-time link to them. It can read the Play services advertising ID, turn the stored
 * third-party ID JSON into a map, and send a console link built from UserXConfig.getBaseUrl() to
 * Crashlytics or to a Google Analytics tracker. Every method catches all exceptions and logs them.
 * On failure it returns null, returns an empty map or does nothing, so no caller sees a failure.
 */
package app.capture;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pro.userx.UserXConfig;
import pro.userx.server.model.request.ThirdPartyId;

public class AnalyticsHelper {

    /**
     * Looks up the advertising-ID client by name and calls its static
     * getAdvertisingIdInfo(Context). It then calls getId() on the returned Info object and returns
     * that value as text. Returns null if the class lookup gives null or any step throws. A null
     * ID comes back as the text "null", because String.valueOf is used.
     */
    public static String getGoogleAdId(Context context) {
        try {
            Class<?> idClass = ReflectionCache.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            if (idClass != null) {
                Method method = idClass.getDeclaredMethod("getAdvertisingIdInfo", Context.class);
                method.setAccessible(true);
                Object invoke = method.invoke(null, context);

                Class<?> infoClass = ReflectionCache.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
                Object assertionError = infoClass.getDeclaredMethod("getId").invoke(invoke);
                return String.valueOf(assertionError);
            }
        } catch (Exception e) {
            Logger.debugError("AnalyticsHelper", "Unable getGoogleAid! Msg: " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads only the key named after the APPSFLYER constant and ignores every other key. Example:
     * {"APPSFLYER":"abc"} gives {APPSFLYER=abc}, while {} gives an empty map because optString
     * returns "" for a missing key. Text that JSONObject cannot parse is logged and also gives an
     * empty map, so the result is never null.
     */
    public static Map<ThirdPartyId, String> parseThirdPartyIds(String json) {
        try {
            Map<ThirdPartyId, String> thirdPartyIds = new HashMap<>();
            JSONObject object = new JSONObject(json);
            ThirdPartyId appsFlyer = ThirdPartyId.APPSFLYER;
            String id = object.optString(appsFlyer.name());
            if (!TextUtils.isEmpty(id)) {
                thirdPartyIds.put(appsFlyer, id);
            }
            return thirdPartyIds;
        } catch (Exception e) {
            Logger.debugException("Unable to parseThirdPartyIdsJson! json: " + json, e);
        }
        return new HashMap<>();
    }

    /**
     * Builds a crash-details link from the base URL, the UserXImpl.getDeviceId2() value and the
     * current TimeUtils.now() stamp. It stores that link as a custom key through the static
     * Crashlytics setString(String, String). If the class is absent, the exception is logged and
     * nothing else happens.
     */
    public static void initCrashlytics() {
        try {
            String consoleUrl = UserXConfig.getBaseUrl()
                    + "console/crash/details?externalId="
                    + UserXImpl.getDeviceId2()
                    + "&t="
                    + TimeUtils.now();

            Class<?> aClass = Class.forName("com.crashlytics.android.Crashlytics");
            Method declaredMethod = aClass.getDeclaredMethod("setString", String.class, String.class);
            declaredMethod.invoke(null, "UserXUrl", consoleUrl);

            Logger.debugInfo("AnalyticsHelper", "initCrashlytics success");
        } catch (Exception e) {
            Logger.debugError("AnalyticsHelper", "initCrashlytics error, msg: " + e.getMessage());
        }
    }

    /**
     * Sends one event through the given tracker. The event's custom dimension at index dimension
     * holds a video-sessions link for this device's external ID. The event builder is created by
     * reflection with two string arguments. build() turns it into the Map that Tracker.send(Map)
     * takes.
     */
    public static void initGoogleAnalytics(Object tracker, int dimension) {
        try {
            // Called only for its side effect: it creates the shared store if needed, because
            // getExternalId below reads the static instance.
            PreferencesStore.getInstance(UserXImpl.getApplication());

            String videoUrl = UserXConfig.getBaseUrl()
                    + "console/videosessions/byDevice?externalId="
                    + PreferencesStore.getExternalId();

            Class<?> builderClass = Class.forName("com.google.android.gms.analytics.HitBuilders$EventBuilder");
            Constructor<?> constr = builderClass.getConstructor(String.class, String.class);
            Object builder = constr.newInstance("UserX", "Init");

            Method setCustomDimension = builderClass.getMethod("setCustomDimension", Integer.TYPE, String.class);
            // The setter returns the builder, and that return value replaces builder before
            // build() is called on it.
            builder = setCustomDimension.invoke(builder, dimension, videoUrl);

            Method build = builderClass.getMethod("build");
            Object builtObject = build.invoke(builder);

            Class<?> trackerClass = Class.forName("com.google.android.gms.analytics.Tracker");
            Method method = trackerClass.getDeclaredMethod("send", Map.class);
            method.invoke(tracker, builtObject);

            Logger.debugInfo("AnalyticsHelper", "initGoogleAnalytics success");
        } catch (Exception e) {
            Logger.debugError("AnalyticsHelper", "initGoogleAnalytics error, msg: " + e.getMessage());
        }
    }
}
