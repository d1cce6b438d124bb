// Stand-in for the UserX session recorder (not rebuilt): the device and app facts that close a
// session's stream.
package pro.userx.streaming.events;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import pro.userx.server.model.request.ThirdPartyId;

public class DeviceInfoStreamEvent extends BaseStreamEvent {

    public DeviceInfoStreamEvent(String apiKey, String appPackage, String sdkVersionName, int sdkVersionCode,
            int screenWidth, int screenHeight, float density, String manufacturer, String model,
            String countryCode, String appVersion, String osVersion, String cpuModel, int cpuCount,
            long totalStorage, long freeStorage, long totalMemory, String gaid, int osSdkVersion,
            String externalId, Map<ThirdPartyId, String> thirdPartyIds, boolean resolutionChanged) {
        super("DEVICE_INFO");
        put("apiKey", apiKey);
        put("appPackage", appPackage);
        put("sdkVersionName", sdkVersionName);
        put("sdkVersionCode", sdkVersionCode);
        put("screenWidth", screenWidth);
        put("screenHeight", screenHeight);
        put("density", density);
        put("manufacturer", manufacturer);
        put("model", model);
        put("countryCode", countryCode);
        put("appVersion", appVersion);
        put("osVersion", osVersion);
        put("cpuModel", cpuModel);
        put("cpuCount", cpuCount);
        put("totalStorage", totalStorage);
        put("freeStorage", freeStorage);
        put("totalMemory", totalMemory);
        put("gaid", gaid);
        put("osSdkVersion", osSdkVersion);
        put("externalId", externalId);
        if (thirdPartyIds != null) {
            Map<String, String> ids = new HashMap<>();
            for (Map.Entry<ThirdPartyId, String> id : thirdPartyIds.entrySet()) {
                ids.put(id.getKey().name(), id.getValue());
            }
            put("thirdPartyIds", new JSONObject(ids));
        }
        put("resolutionChanged", resolutionChanged);
    }
}
