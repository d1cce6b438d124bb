/*
 * Converts SDK request objects into JSON strings, reads JSON from an input stream, and turns
 * server JSON into typed response objects. The request side builds one JSONObject of common fields
 * in toJson, and toUploadIconJson reuses that output before adding its own field. The response
 * side reads status and errorCode the same way for both response kinds, and reads the data object
 * only when the status is OK. The serializers catch every exception and return null, or an empty
 * string for the camera, so callers must check the result.
 */
package app.capture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import pro.userx.server.model.request.BaseApiRequest;
import pro.userx.server.model.request.ClientConfigsRequest;
import pro.userx.server.model.request.UploadAppIconRequest;
import pro.userx.server.model.response.BaseApiResponse;
import pro.userx.server.model.response.ClientConfigApiResponse;
import pro.userx.server.model.response.ClientConfigsResponse;
import pro.userx.server.model.response.ErrorCode;
import pro.userx.server.model.response.SendingMethod;
import pro.userx.server.model.response.Status;
import pro.userx.server.model.response.UploadMetaApiResponse;

public class ApiJsonCodec {

    /**
     * Reads zoom, azimuth and tilt from the camera by field name through ReflectionCache, so any
     * object with those fields is accepted; any failure yields an empty string.
     */
    public static String toCameraJson(Object camera) {
        try {
            JSONObject json = new JSONObject();

            json.put("zoom", ReflectionCache.getFieldValue("zoom", camera));
            json.put("azimuth", ReflectionCache.getFieldValue("azimuth", camera));
            json.put("tilt", ReflectionCache.getFieldValue("tilt", camera));

            Object latlng = ReflectionCache.getFieldValue("target", camera);

            // Latitude and longitude are written only when a target object exists; otherwise the
            // JSON holds just the three camera fields.
            if (latlng != null) {
                json.put("latitude", ReflectionCache.getFieldValue("latitude", latlng));
                json.put("longitude", ReflectionCache.getFieldValue("longitude", latlng));
            }

            return json.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * org.json drops a key whose value is null, so a getter returning null leaves that key out
     * rather than writing a JSON null.
     */
    public static String toJson(BaseApiRequest request) {
        try {
            JSONObject json = new JSONObject();

            json.put("apiKey", request.getApiKey());
            json.put("appPackage", request.getAppPackage());
            json.put("apiVersion", request.getApiVersion());
            json.put("root", request.isRoot());
            json.put("deviceId", request.getDeviceId());
            json.put("deviceManufacturer", request.getDeviceManufacturer());
            json.put("deviceModel", request.getDeviceModel());
            json.put("appVersion", request.getAppVersion());
            json.put("androidSecurityPath", request.getAndroidSecurityPath());
            json.put("osVersion", request.getOsVersion());
            json.put("osName", request.getOsName());
            json.put("screenWidth", request.getScreenWidth());
            json.put("screenHeight", request.getScreenHeight());
            json.put("tablet", request.isTablet());
            json.put("screenWidthDp", request.getScreenWidthDp());
            json.put("screenHeightDp", request.getScreenHeightDp());
            json.put("sdkVersionCode", request.getSdkVersionCode());

            json.put("gaid", request.getGaid());
            json.put("userId", request.getUserId());
            json.put("manualMode", request.isManualMode());
            json.put("deviceIdV2", request.getDeviceIdV2());

            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Adds nothing to the base request fields; the output is exactly what toJson produces.
     */
    public static String toClientConfigsJson(ClientConfigsRequest request) {
        return toJson(request);
    }

    public static String toUploadIconJson(UploadAppIconRequest request) {
        try {
            // Re-parses the base JSON so iconBase64 sits alongside every common field; any failure
            // here, including in building the base, ends in a null return.
            JSONObject json = new JSONObject(toJson(request));

            json.put("iconBase64", request.getIconBase64());

            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Line endings become "\n" and a newline follows the last line; the reader uses the platform
     * default charset, and closing it also closes inputStream.
     */
    public static JSONObject readJson(InputStream inputStream) throws IOException, JSONException {
        final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }

        reader.close();

        String content = sb.toString();

        return new JSONObject(content);
    }

    public static ClientConfigApiResponse parseClientConfigResponse(JSONObject json) {
        // A missing status defaults to ERR, and the literal text "null" stands for no error code;
        // any other text must exactly match a constant or valueOf throws IllegalArgumentException.
        Status status = Status.valueOf(json.optString("status", Status.ERR.name()));
        String errorCode = json.optString("errorCode", "null");

        ErrorCode errorCodeEnum = "null".equals(errorCode) ? null :
                ErrorCode.valueOf(errorCode);

        ClientConfigsResponse response = null;

        // The config is built only for OK with a data object, otherwise it stays null; absent keys
        // take defaults, so {"fps":5} gives fps 5, sendingMethod from "ANY", allowTriggerMode true
        // and every other flag false.
        if (status == Status.OK) {
            JSONObject data = json.optJSONObject("data");

            if (data != null) {
                response = new ClientConfigsResponse(
                        data.optBoolean("allowSaveVideo", false),
                        SendingMethod.parse(data.optString("sendingMethod", "ANY")),
                        data.optInt("fps", 3),
                        data.optBoolean("crashlyticsEnabled", false),
                        data.optBoolean("googleAnalyticsEnabled", false),
                        data.optBoolean("needToUploadAppIcon", false),
                        data.optBoolean("allowRecordSession", false),
                        data.optBoolean("manualVideoRecordEnabled", false),
                        data.optBoolean("debug", false),
                        data.optBoolean("screensCompareDisabled", false),
                        data.optBoolean("blocked", false),
                        data.optLong("blockingDuration", 0),
                        data.optBoolean("allowTriggerMode", true));
            }
        }

        return new ClientConfigApiResponse(response, errorCodeEnum, status);
    }

    /**
     * Uses the same status and error-code handling as the client config parser; here
     * canUploadVideo defaults to false and the result is wrapped in a BaseApiResponse.
     */
    public static BaseApiResponse parseUploadMetaResponse(JSONObject json) {
        Status status = Status.valueOf(json.optString("status", Status.ERR.name()));
        String errorCode = json.optString("errorCode", "null");

        ErrorCode errorCodeEnum = "null".equals(errorCode) ? null :
                ErrorCode.valueOf(errorCode);

        UploadMetaApiResponse response = null;

        if (status == Status.OK) {
            JSONObject data = json.optJSONObject("data");

            if (data != null) {
                response = new UploadMetaApiResponse(
                        data.optBoolean("canUploadVideo", false));
            }
        }

        return new BaseApiResponse(response, errorCodeEnum, status);
    }

}
