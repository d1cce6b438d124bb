// Stand-in for the UserX session recorder (not rebuilt): the device and app facts that close a
// session's stream.
package pro.userx.streaming.events;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pro.userx.server.model.request.ThirdPartyId;

public class DeviceInfoStreamEvent extends BaseStreamEvent {
    private final JSONObject fields = new JSONObject();

    public DeviceInfoStreamEvent(String apiKey, String appPackage, String sdkVersionName, int sdkVersionCode,
            int screenWidth, int screenHeight, float density, String manufacturer, String model,
            String countryCode, String appVersion, String osVersion, String cpuModel, int cpuCount,
            long totalStorage, long freeStorage, long totalMemory, String gaid, int osSdkVersion,
            String externalId, Map<ThirdPartyId, String> thirdPartyIds, boolean resolutionChanged) {
        super("DEVICE_INFO");
        try {
            fields.put("apiKey", apiKey);
            fields.put("appPackage", appPackage);
            fields.put("sdkVersionName", sdkVersionName);
            fields.put("sdkVersionCode", sdkVersionCode);
            fields.put("screenWidth", screenWidth);
            fields.put("screenHeight", screenHeight);
            fields.put("manufacturer", manufacturer);
            fields.put("model", model);
            fields.put("countryCode", countryCode);
            fields.put("appVersion", appVersion);
            fields.put("osVersion", osVersion);
            fields.put("cpuModel", cpuModel);
            fields.put("cpuCount", cpuCount);
            fields.put("totalStorage", totalStorage);
            fields.put("freeStorage", freeStorage);
            fields.put("totalMemory", totalMemory);
            fields.put("gaid", gaid);
            fields.put("osSdkVersion", osSdkVersion);
            fields.put("externalId", externalId);
            JSONObject ids = new JSONObject();
            if (thirdPartyIds != null) {
                for (Map.Entry<ThirdPartyId, String> id : thirdPartyIds.entrySet()) {
                    ids.put(id.getKey().name(), id.getValue());
                }
            }
            fields.put("thirdPartyIds", ids);
            fields.put("resolutionChanged", resolutionChanged);
            fields.put("density", density);
        } catch (JSONException e) {
            // only a non-finite density is refused, and it is put last: it is left out
        }
    }

    @Override
    protected void write(JSONObject json) throws JSONException {
        json.put("device", fields);
    }
}
