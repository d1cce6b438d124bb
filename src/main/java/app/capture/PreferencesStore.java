/*
 * Static access layer over the private "userx" SharedPreferences file. getInstance(Context) must
 * run before any other accessor, since all of them except isDebug read the static instance. Each
 * setter writes one key with apply(), which updates memory at once and writes to disk in the
 * background. Each getter returns a fixed or configured default when its key is absent.
 * Third-party IDs are kept as one JSON string keyed by enum name and read back through
 * AnalyticsHelper.parseThirdPartyIds.
 */
package app.capture;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pro.userx.UserXConfig;
import pro.userx.server.model.request.ThirdPartyId;
import pro.userx.server.model.response.SendingMethod;

public class PreferencesStore {
    private SharedPreferences preferences;

    /**
     * Set by the first getInstance call that has a non-null context, and never cleared in this
     * class.
     */
    private static PreferencesStore instance;

    private PreferencesStore(Context c) {
        preferences = c.getSharedPreferences("userx", Context.MODE_PRIVATE);
    }

    public static boolean isTriggerModeAllowed() {
        // Defaults to true until setTriggerModeAllowed writes the key.
        return instance.preferences.getBoolean("TRIGGER_MODE_ALLOWED", true);
    }

    public static String getApiKey() {
        return instance.preferences.getString("API_KEY", "");
    }

    public static void setNeedToUploadAppIcon(boolean needToUpload) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("NEED_TO_UPLOAD_APP_ICON", needToUpload);
        editor.apply();
    }

    public static String getDeviceId() {
        return instance.preferences.getString("DEVICE_ID_V2", null);
    }

    public static void setScreensCompareDisabled(boolean disabled) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("SCREENS_COMPARE_DISABLED", disabled);
        editor.apply();
    }

    /**
     * Creates the external ID on first use. An empty or missing value is replaced by
     * DisplayUtils.generateExternalId(), stored and returned, so later calls return that same ID.
     */
    public static String getExternalId() {
        String externalId = instance.preferences.getString("EXTERNAL_ID", "");
        if (TextUtils.isEmpty(externalId)) {
            externalId = DisplayUtils.generateExternalId();
            setExternalId(externalId);
        }
        return externalId;
    }

    public static void setTriggerModeAllowed(boolean isAllowed) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("TRIGGER_MODE_ALLOWED", isAllowed);
        editor.apply();
    }

    public static int getFps() {
        // Falls back to 3 when the key is missing or holds zero or a negative number. Example:
        // stored 0 gives 3, stored 10 gives 10. setFps stores any value exactly as given.
        int fps = instance.preferences.getInt("FPS", 3);
        return fps > 0 ? fps : 3;
    }

    public static void setLastInitInManualMode(boolean lastInitInManualMode) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("LAST_INIT_IN_MANUAL_MODE", lastInitInManualMode);
        editor.apply();
    }

    public static long getLastConfigsRequestStamp() {
        return instance.preferences.getLong("LAST_CONFIGS_REQUEST_STAMP", 0L);
    }

    public static boolean isManualVideoRecordEnabled() {
        // A forced setting in UserXConfig overrides the stored value. Otherwise the stored value
        // wins, with the config's default used when nothing is stored.
        if (UserXConfig.isManualVideoRecordForced()) return true;
        return instance.preferences.getBoolean("MANUAL_VIDEO_RECORD_ENABLED",
                UserXConfig.isManualVideoRecordEnabledByDefault());
    }

    public static boolean needToUploadAppIcon() {
        return instance.preferences.getBoolean("NEED_TO_UPLOAD_APP_ICON", false);
    }

    public static SendingMethod getSendingMethod() {
        // Stored as the enum constant's name. Enum.valueOf throws IllegalArgumentException if the
        // stored text matches no constant.
        return SendingMethod.valueOf(instance.preferences.getString("SENDING_METHOD", SendingMethod.ANY.name()));
    }

    /**
     * Always returns a new mutable map: empty when nothing is stored or reading fails, otherwise
     * whatever parseThirdPartyIds recovers from the JSON.
     */
    public static Map<ThirdPartyId, String> getThirdPartyIds() {
        try {
            String thirdPartyIdsOriginal = instance.preferences.getString("THIRD_PARTY_IDS", null);

            if (thirdPartyIdsOriginal == null) {
                return new HashMap<>();
            }

            return AnalyticsHelper.parseThirdPartyIds(thirdPartyIdsOriginal);
        } catch (Exception ex) {
            return new HashMap<>();
        }
    }

    public static String getUserId() {
        return instance.preferences.getString("USER_ID", null);
    }

    public static long getVersionCode() {
        return instance.preferences.getLong("VERSION_CODE", 0);
    }

    /**
     * The only accessor that checks for a missing instance, returning false before getInstance has
     * run.
     */
    public static boolean isDebug() {
        if (instance == null)
            return false;
        if (instance.preferences == null)
            return false;
        return instance.preferences.getBoolean("DEBUG", false);
    }

    public static boolean isLastInitInManualMode() {
        return instance.preferences.getBoolean("LAST_INIT_IN_MANUAL_MODE", false);
    }

    /**
     * Creates the singleton lazily. A null context before creation leaves it unset and returns
     * null. Once created, later contexts are ignored.
     */
    public static PreferencesStore getInstance(Context c) {
        if (instance == null && c != null) {
            instance = new PreferencesStore(c);
        }

        return instance;
    }

    public static void resetPermissions() {
        // Restores both recording permissions to true in two separate apply() writes.
        PreferencesStore.setAllowRecordSession(true);
        PreferencesStore.setAllowSaveVideo(true);
    }

    public static void setFps(int fps) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putInt("FPS", fps);
        editor.apply();
    }

    public static void setAccountInactiveStartTime(long accountInactiveStartTime) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putLong("ACCOUNT_INACTIVE_START_TIME", accountInactiveStartTime);
        editor.apply();
    }

    public static void setApiKey(String apiKey) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putString("API_KEY", apiKey);
        editor.apply();
    }

    /**
     * Rewrites the whole THIRD_PARTY_IDS entry from the given map, using enum names as JSON keys.
     * Example: {APPSFLYER=abc} is stored as {"APPSFLYER":"abc"}.
     */
    public static void setThirdPartyIds(Map<ThirdPartyId, String> thirdPartyIds) {
        SharedPreferences.Editor editor = instance.preferences.edit();

        Map<String, String> serializedThirdPartyIds = new HashMap<>();

        for (ThirdPartyId id : thirdPartyIds.keySet()) {
            serializedThirdPartyIds.put(id.name(), thirdPartyIds.get(id));
        }

        editor.putString("THIRD_PARTY_IDS", new JSONObject(serializedThirdPartyIds).toString());
        editor.apply();
    }

    /**
     * Read-modify-write: loads the map through getThirdPartyIds, puts or replaces one entry, and
     * saves the whole map back. So the stored entry ends up holding what parseThirdPartyIds read
     * back plus this id.
     */
    public static void setThirdPartyId(ThirdPartyId id, String value) {
        Map<ThirdPartyId, String> thirdPartyIds = getThirdPartyIds();

        thirdPartyIds.put(id, value);
        setThirdPartyIds(thirdPartyIds);
    }

    public static void setSendingMethod(SendingMethod method) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putString("SENDING_METHOD", method.name());
        editor.apply();
    }

    public static void setAllowRecordSession(boolean allowRecordSession) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("ALLOW_RECORD_SESSION", allowRecordSession);
        editor.apply();
    }

    public static long getAccountInactiveStartTime() {
        return instance.preferences.getLong("ACCOUNT_INACTIVE_START_TIME", 0);
    }

    public static void setVideoQuality(int quality) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putInt("VIDEO_QUALITY", quality);
        editor.apply();
    }

    public static void setAccountInactiveTime(long accountInactiveTime) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putLong("ACCOUNT_INACTIVE_TIME", accountInactiveTime);
        editor.apply();
    }

    public static void setDeviceId(String deviceId2) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putString("DEVICE_ID_V2", deviceId2);
        editor.apply();
    }

    public static void setAllowSaveVideo(boolean allowSaveVideo) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("ALLOW_SAVE_VIDEO", allowSaveVideo);
        editor.apply();
    }

    public static long getAccountInactiveTime() {
        return instance.preferences.getLong("ACCOUNT_INACTIVE_TIME", 0);
    }

    public static void setLastConfigsRequestStamp(long lastConfigsRequestStamp) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putLong("LAST_CONFIGS_REQUEST_STAMP", lastConfigsRequestStamp);
        editor.apply();
    }

    /**
     * Private, so only getExternalId writes this key.
     */
    private static void setExternalId(String externalId) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putString("EXTERNAL_ID", externalId);
        editor.apply();
    }

    public static void setCrashlyticsEnabled(boolean enabled) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("CRASHLYTICS_ENABLED", enabled);
        editor.apply();
    }

    public static void setMaxSpaceSize(long maxSpaceSize) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putLong("MAX_SPACE_SIZE", maxSpaceSize);
        editor.apply();
    }

    public static void setUserId(String userId) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putString("USER_ID", userId);
        editor.apply();
    }

    public static void setDebug(boolean isDebug) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("DEBUG", isDebug);
        editor.apply();
    }

    public static boolean isAllowRecordSession() {
        return instance.preferences.getBoolean("ALLOW_RECORD_SESSION", true);
    }

    /**
     * A session may be recorded while the stored permission allows it.
     */
    public static boolean isSessionRecordingInProcess() {
        // Returns the same stored value as isAllowRecordSession and checks nothing else.
        return isAllowRecordSession();
    }

    public static void setVersionCode(long versionCode) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putLong("VERSION_CODE", versionCode);
        editor.apply();
    }

    public static void setGaEnabled(boolean enabled) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("GA_ENABLED", enabled);
        editor.apply();
    }

    public static boolean isAllowSaveVideo() {
        // When the key has never been written, the default comes from UserXConfig rather than a
        // fixed value.
        return instance.preferences.getBoolean("ALLOW_SAVE_VIDEO", UserXConfig.isAllowSaveVideoByDefault());
    }

    public static void setManualVideoRecordEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = instance.preferences.edit();
        editor.putBoolean("MANUAL_VIDEO_RECORD_ENABLED", isEnabled);
        editor.apply();
    }

}
