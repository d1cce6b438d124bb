/*
 * Turns HTTP responses from an account server's JSON API into tokens, profiles, status objects and
 * typed exceptions. Most parse methods follow the same path. readResponseBody reads the body and
 * closes the response, and parseJson or readJsonResponse builds a JSONObject from it.
 * getFirstError or getErrorList then pull out error codes, and the throwIf helpers and
 * throwFailedResponse map those codes to exceptions. Only after that are the result fields read.
 * Static methods need no state; instance methods also use the analytics tracker and the time
 * provider. Each Response can be parsed only once, because its body is consumed and the response
 * is closed.
 */
package com.yandex.passport.internal.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArrayMap;

import com.yandex.passport.api.AuthSocialProvider;
import com.yandex.passport.api.Gender;
import com.yandex.passport.common.TimeProvider;
import com.yandex.passport.common.account.MasterToken;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.Linkage;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.analytics.AnalyticsEvent;
import com.yandex.passport.internal.analytics.AppAnalyticsTracker;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.entities.PersonProfile;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.network.exception.CaptchaRequiredException;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.network.exception.InvalidTotpException;
import com.yandex.passport.internal.network.exception.InvalidTrackException;
import com.yandex.passport.internal.network.exception.OtpRequiredException;
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.response.AccountBindingStatus;
import com.yandex.passport.internal.network.response.AccountSuggestResult;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.network.response.ApiAuthResult;
import com.yandex.passport.internal.network.response.AuthMethod;
import com.yandex.passport.internal.network.response.AuthPollResult;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.network.response.LoginSdkResult;
import com.yandex.passport.internal.network.response.LoginStatus;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.network.response.SendMagicLinkStatus;
import com.yandex.passport.internal.ui.ErrorReporter;
import com.yandex.passport.internal.ui.social.gimap.ExtAuthFailedException;
import com.yandex.passport.internal.ui.social.gimap.GimapProvider;
import com.yandex.passport.javacompat.UserInfoParser;
import com.yandex.passport.legacy.NullChecks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser {

    /**
     * Receives result events from checkResponseWithAnalytics, parseAccessToken and
     * parseLoginSdkResult.
     */
    @NonNull
    private final AppAnalyticsTracker analyticsReporter;

    /**
     * Supplies the current time in seconds, which is stamped on each UserInfo built by the auth
     * and user-info parsers.
     */
    @NonNull
    private final TimeProvider environment;

    public ApiResponseParser(@NonNull AppAnalyticsTracker analyticsReporter,
                             @NonNull TimeProvider environment) {
        this.analyticsReporter = analyticsReporter;
        this.environment = environment;
    }

    @NonNull
    public static MasterToken parseExternalAuthToken(@NonNull Response response)
            throws JSONException, IOException, ExtAuthFailedException {
        // Reads and closes the response, then delegates to extractMasterToken, so a failed status
        // surfaces as ExtAuthFailedException.
        return extractMasterToken(readJsonResponse(response));
    }

    @NonNull
    @VisibleForTesting
    static MasterToken extractMasterToken(@NonNull JSONObject serverResponse)
            throws JSONException, ExtAuthFailedException {
        // An integer status of 1 means success here, unlike most other endpoints in this class,
        // which send the string "ok".
        JSONObject statusObj = serverResponse.getJSONObject("status");
        if (statusObj.getInt("status") != 1) {
            String phrase = statusObj.getString("phrase");
            String trace = statusObj.getString("trace");
            ExtAuthFailedException.ErrorPair errorPair = null;

            // The connection hint is attached only when both the imap_server and smtp_server
            // objects are present; with just one of them, errorPair stays null.
            JSONObject hintObj = serverResponse.optJSONObject("hint");
            if (hintObj != null) {
                JSONObject imapConfig = hintObj.optJSONObject("imap_server");
                JSONObject smtpConfig = hintObj.optJSONObject("smtp_server");
                if (imapConfig != null && smtpConfig != null) {
                    errorPair = new ExtAuthFailedException.ErrorPair(
                            parseServerConfig(imapConfig), parseServerConfig(smtpConfig));
                }
            }
            GimapProvider gimapProvider = null;
            // optString yields an empty string when "provider" is absent, so that case leaves
            // gimapProvider null rather than passing an empty name to fromResponse.
            String errProviderName = serverResponse.optString("provider");
            if (!errProviderName.equals("")) {
                gimapProvider = GimapProvider.fromResponse(errProviderName);
            }
            throw new ExtAuthFailedException(phrase + " " + trace, errorPair, gimapProvider);
        }
        return MasterToken.fromString(serverResponse.getString("xtoken"));
    }

    @NonNull
    private List<ExternalApplicationPermissionsResult.Scope> parseScopes(@NonNull JSONObject json) throws JSONException {
        // Each key of the outer object is a scope id whose value maps permission ids to objects
        // with a "title". For example, {"mail":{"mail:read":{"title":"Read"}}} gives one Scope
        // "mail" holding Permission("Read", "mail:read"). Order follows the JSONObject's key
        // iteration.
        List<ExternalApplicationPermissionsResult.Scope> scopes = new ArrayList<>(json.length());
        Iterator<String> scopesKeys = json.keys();
        while (scopesKeys.hasNext()) {
            String id = scopesKeys.next();
            JSONObject scope = json.getJSONObject(id);
            Iterator<String> permissionKeys = scope.keys();
            List<ExternalApplicationPermissionsResult.Permission> permissions = new ArrayList<>(scope.length());
            while (permissionKeys.hasNext()) {
                String key = permissionKeys.next();
                JSONObject permission = scope.getJSONObject(key);
                permissions.add(new ExternalApplicationPermissionsResult.Permission(
                        permission.getString("title"),
                        key
                ));
            }
            scopes.add(new ExternalApplicationPermissionsResult.Scope(id, permissions));
        }
        return scopes;
    }

    public static void checkOkStatus(@NonNull Response response) throws IOException, JSONException,
            FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);
        // Only the first entry of "errors" is examined. An "oauth_token.invalid" code becomes
        // InvalidTokenException, and any other code becomes FailedResponseException.
        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            throwIfTokenInvalid(errorList);
            throwFailedResponse(errorList);
        }
        // getString throws JSONException when "status" is absent, so a body with neither errors
        // nor status fails as a parse error rather than as a failed response.
        String okResponse = json.getString("status");
        if (!okResponse.equals("ok")) {
            throw new FailedResponseException(okResponse);
        }
    }

    @NonNull
    public static String parseIdResponse(@NonNull Response response) throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject json = readJsonResponse(response);

        // Any error entry throws before "id" is read, so a successful return always carries the id
        // from an error-free body.
        checkErrors(json);
        return json.getString("id");
    }

    @NonNull
    public static String parseTrackIdResponse(@NonNull Response response) throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject json = readJsonResponse(response);

        checkErrors(json);
        return json.getString("track_id");
    }

    public static void verifyOkStatus(@NonNull Response response) throws IOException, JSONException,
            FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);
        // Runs the same sequence as checkOkStatus: first error, then token check, then a required
        // "status" equal to "ok".
        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            throwIfTokenInvalid(errorList);
            throwFailedResponse(errorList);
        }
        String okResponse = json.getString("status");
        if (!okResponse.equals("ok")) {
            throw new FailedResponseException(okResponse);
        }
    }

    private void checkResponseWithAnalytics(@NonNull JSONObject serverErrors,
                                            @Nullable AnalyticsEvent.ReportEvent event)
            throws JSONException, InvalidTokenException, FailedResponseException {
        // The failure event is tracked before the exception propagates. Catching Throwable and
        // rethrowing it compiles because of Java's precise rethrow: only the checked exceptions
        // that checkErrors declares can escape.
        try {
            checkErrors(serverErrors);
        } catch (Throwable throwable) {
            if (event != null) {
                Map<String, String> params = AnalyticsEvent.buildResultParams(false, null);
                analyticsReporter.trackEvent(event, params);
            }
            throw throwable;
        }

        // The success event is tracked only after checkErrors returns, so each call with a
        // non-null event records exactly one result. A null event makes this method a plain
        // checkErrors call.
        if (event != null) {
            Map<String, String> params = AnalyticsEvent.buildResultParams(true, null);
            analyticsReporter.trackEvent(event, params);
        }
    }

    /**
     * Unlike checkErrors, an error that ErrorReporter classifies as an invalid track becomes
     * InvalidTrackException before the generic failure is thrown.
     */
    private static void checkErrorList(@NonNull JSONObject serverError)
            throws JSONException, FailedResponseException {
        String errorList = getFirstError(serverError, "errors");
        if (errorList != null) {
            throwIfInvalidTrack(errorList);
            throwFailedResponse(errorList);
        }
    }

    private static void checkErrors(@NonNull JSONObject serverError)
            throws JSONException, InvalidTokenException, FailedResponseException {
        String errorList = getFirstError(serverError, "errors");
        if (errorList != null) {
            throwIfTokenInvalid(errorList);
            throwFailedResponse(errorList);
        }
    }

    private static void throwIfTokenInvalid(@NonNull String error) throws InvalidTokenException {
        if (error.equals("oauth_token.invalid")) {
            throw new InvalidTokenException();
        }
    }

    private static void throwIfInvalidTrack(@NonNull String error) throws InvalidTrackException {
        if (ErrorReporter.isInvalidTrackError(error)) {
            throw new InvalidTrackException(error);
        }
    }

    private static void throwIfPaymentAuthRequired(@NonNull String error,
                                                   @NonNull JSONObject serverErrors,
                                                   @NonNull String expectedError)
            throws JSONException, PaymentAuthRequiredException {
        if (error.equals(expectedError)) {
            // Requires the payment_auth_url and payment_auth_context_id fields;
            // parsePaymentAuthArguments returns null when either is missing or empty.
            throw new PaymentAuthRequiredException(NullChecks.requireNonNull(parsePaymentAuthArguments(serverErrors)));
        }
    }

    @Nullable
    private static String extractErrorCode(@NonNull JSONArray errorList, int pos) throws JSONException {
        // Object entries combine field and code. {"field":"password","code":"empty"} gives
        // "password.empty", while an empty field gives just "empty". getString throws
        // JSONException when either key is absent. Plain string entries are returned as they are.
        JSONObject error = errorList.optJSONObject(pos);
        if (error != null) {
            String errCode = error.getString("code");
            String errField = error.getString("field");
            return !TextUtils.isEmpty(errField) ? errField + "." + errCode : errCode;
        } else {
            return errorList.optString(pos);
        }
    }

    @NonNull
    private static String readResponseBody(@NonNull Response response) throws IOException {
        // The body is read into memory before close so the string stays usable. close runs whether
        // or not a body exists, so callers must not touch the body again.
        ResponseBody responseBody = response.body();
        String readString = responseBody != null ? responseBody.string() : null;
        response.close();
        if (readString == null) {
            throw new IOException("empty response body");
        }
        return readString;
    }

    @Nullable
    private static String getFirstError(@NonNull JSONObject json, @Nullable String key) throws JSONException {
        // A missing "errors" key returns null. An empty array still yields a non-null result,
        // because optString on an absent index returns an empty string.
        JSONArray errorList = json.optJSONArray(key);
        if (errorList == null) {
            return null;
        }
        return extractErrorCode(errorList, 0);
    }

    @Nullable
    private static List<String> getErrorList(@NonNull JSONObject json,
                                             @Nullable String key) throws JSONException {
        JSONArray errorList = json.optJSONArray(key);
        if (errorList == null) {
            return null;
        }
        // Keeps server order and converts every entry with extractErrorCode. An empty list is
        // turned into null, so callers only need a null check to know there is at least one code.
        List<String> errors = new ArrayList<>();
        int count = errorList.length();
        for (int pos = 0; pos < count; pos++) {
            String errCode = extractErrorCode(errorList, pos);
            if (errCode == null) {
                return null;
            }
            errors.add(errCode);
        }
        return errors.size() > 0 ? errors : null;
    }

    @NonNull
    private static ExtAuthFailedException.ErrorDetails parseServerConfig(@NonNull JSONObject config) throws JSONException {
        return new ExtAuthFailedException.ErrorDetails(
                config.getString("host"),
                config.getInt("port"),
                config.getBoolean("ssl")
        );
    }

    private static long adjustTimeByServerDate(@NonNull Response response, long originTime) {
        // The server's Date header is used as the reference clock. When it is missing, the offset
        // is computed from the device clock alone and ends up close to zero.
        Date responseDate = response.headers().getDate("Date");
        long restored = responseDate != null ? responseDate.getTime() : System.currentTimeMillis();
        // Shifts a server-clock instant onto the device clock. If the server is 2000 ms ahead of
        // the device, dateOffset is +2000, and a resend deadline of 1,000,000 ms on the server
        // becomes 998,000 ms locally.
        long dateOffset = restored - System.currentTimeMillis();
        return originTime - dateOffset;
    }

    @Nullable
    private static PaymentAuthArguments parsePaymentAuthArguments(@NonNull JSONObject json) throws JSONException {
        String paymentAuthUrl = JsonUtils.optNonEmptyString(json, "payment_auth_url");
        String paymentAuthContextId = JsonUtils.optNonEmptyString(json, "payment_auth_context_id");
        JSONArray paymentAuthAppIdsJson = json.optJSONArray("payment_auth_app_ids");
        // App ids are optional and default to an empty list, while a missing URL or context id
        // makes the whole result null.
        List<String> paymentAuthAppIds = new ArrayList<>();
        if (paymentAuthAppIdsJson != null) {
            for (int i = 0; i < paymentAuthAppIdsJson.length(); i++) {
                paymentAuthAppIds.add(paymentAuthAppIdsJson.getString(i));
            }
        }

        if (paymentAuthUrl != null && paymentAuthContextId != null) {
            return new PaymentAuthArguments(paymentAuthUrl, paymentAuthContextId, paymentAuthAppIds);
        }
        return null;
    }

    public static void verifyStatusWithSession(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);
        // The order of checks matters. An invalid token is reported first, then an invalid track,
        // and any other first error becomes a generic failure.
        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            throwIfTokenInvalid(errorList);
            throwIfInvalidTrack(errorList);
            throwFailedResponse(errorList);
        }
        // Applies the track and generic error mapping through checkErrorList; the error steps
        // above decide the outcome whenever "errors" has an entry.
        checkErrorList(json);
    }

    @NonNull
    public static PhoneConfirmationResult.BindPhoneConfirmationResult parseBindPhoneConfirmation(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);

        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            throwIfTokenInvalid(errorList);
            throwFailedResponse(errorList);
        }

        String trackId = json.getString("track_id");
        // deny_resend_until comes in seconds and is converted to milliseconds, so 1700 becomes
        // 1,700,000 before being shifted onto the device clock.
        long retryTime = TimeUnit.SECONDS.toMillis(json.getInt("deny_resend_until"));

        String formattedPhoneNumber = json.getJSONObject("number").getString("international");
        // A missing code_length falls back to 6 digits.
        int codeLength = json.optInt("code_length", 6);

        retryTime = adjustTimeByServerDate(response, retryTime);

        return new PhoneConfirmationResult.BindPhoneConfirmationResult(trackId, formattedPhoneNumber, retryTime, codeLength);
    }

    @NonNull
    public static PersonProfile parsePersonProfile(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);

        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            throwIfTokenInvalid(errorList);
            throwFailedResponse(errorList);
        }

        String okResponse = json.getString("status");
        if (!okResponse.equals("ok")) {
            throw new FailedResponseException(okResponse);
        }

        JSONObject account = json.getJSONObject("account");
        String displayName = JsonUtils.optNonEmptyString(account.getJSONObject("display_name"), "name");
        JSONObject person = account.getJSONObject("person");
        String firstName = JsonUtils.optNonEmptyString(person, "firstname");
        String lastName = JsonUtils.optNonEmptyString(person, "lastname");
        String birthday = JsonUtils.optNonEmptyString(person, "birthday");
        String genderVal = JsonUtils.optNonEmptyString(person, "gender");
        // Only the keys of display_names are kept as the offered names, and their values are
        // ignored. A missing object gives null, which differs from an empty list for a present but
        // empty object.
        JSONObject displayNamesObj = account.optJSONObject("display_names");
        List<String> displayNames;
        if (displayNamesObj == null) {
            displayNames = null;
        } else {
            Iterator<String> namesKeys = displayNamesObj.keys();
            displayNames = new ArrayList<>();
            while (namesKeys.hasNext()) {
                displayNames.add(namesKeys.next());
            }
        }

        // Gender stays null when the field is absent or empty, and otherwise goes through
        // Gender.Factory.fromString.
        final Gender gender = genderVal == null ? null : Gender.Factory.fromString(genderVal);

        return new PersonProfile(displayName, firstName, lastName, birthday, gender, displayNames);
    }

    @NonNull
    public static MasterToken parseMasterTokenResponse(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException {
        JSONObject json = readJsonResponse(response);

        JSONObject statusObj = json.getJSONObject("status");
        // Uses the same integer status convention as extractMasterToken, but without connection
        // hints or a provider, so every failure is a plain FailedResponseException carrying phrase
        // and trace.
        if (statusObj.getInt("status") != 1) {
            String phrase = statusObj.getString("phrase");
            String trace = statusObj.getString("trace");
            throw new FailedResponseException(phrase + " " + trace);
        }

        return MasterToken.fromString(json.getString("xtoken"));
    }

    public void checkAuthErrors(@NonNull Response response) throws IOException, JSONException, FailedResponseException {
        JSONObject statusObj = parseJson(readResponseBody(response));
        if (!"ok".equals(statusObj.getString("status"))) {
            List<String> errorList = getErrorList(statusObj, "errors");
            if (errorList != null) {
                // "account.auth_passed" is not treated as a failure. For example,
                // ["account.auth_passed","password.not_matched"] throws "password.not_matched",
                // while ["account.auth_passed"] alone returns normally. A non-ok status with no
                // usable errors also returns without throwing.
                errorList.remove("account.auth_passed");
                if (errorList.size() > 0) {
                    throw new FailedResponseException(errorList.get(0));
                }
            }
        }
    }

    public void checkErrorsStatus(@NonNull Response response) throws IOException, JSONException, FailedResponseException {
        JSONObject statusObj = parseJson(readResponseBody(response));

        String status = statusObj.getString("status");
        // When the status is not "ok", the first error code is reported, and the status text is
        // reported only when no codes are present.
        if (!"ok".equals(status)) {
            List<String> errorList = getErrorList(statusObj, "errors");
            if (errorList != null && errorList.size() > 0) {
                throw new FailedResponseException(errorList.get(0));
            }
            throw new FailedResponseException(status);
        }
    }

    @NonNull
    public ApiAuthResult parseAuthResult(@NonNull String content, @NonNull String clientId)
            throws JSONException, FailedResponseException, InvalidTokenException, PartitionNotMatchedException {
        JSONObject serverResponse = parseJson(content);
        String errorList;
        String okResponse = serverResponse.getString("status");
        if ("ok".equals(okResponse)) {
            // Removing x_token and access_token from the JSONObject does not affect
            // UserInfoParser, which parses the original content string.
            MasterToken masterToken = MasterToken.fromString(serverResponse.getString("x_token"));
            serverResponse.remove("x_token");
            String clientTokenValue = JsonUtils.optNonEmptyString(serverResponse, "access_token");
            ClientToken clientToken = clientTokenValue != null ? new ClientToken(clientTokenValue, clientId) : null;
            serverResponse.remove("access_token");

            UserInfo userInfo = UserInfoParser.parseUserInfo(content, environment.currentTimeSeconds());
            return new ApiAuthResult(masterToken, userInfo, clientToken, parsePaymentAuthArguments(serverResponse));
        } else {
            List<String> errors = getErrorList(serverResponse, "errors");
            if (errors != null && errors.size() > 0) {
                // contains searches the whole list, so these three codes take priority in this
                // order wherever they appear. ["password.not_matched","partition.not_matched"]
                // throws PartitionNotMatchedException rather than a generic failure.
                if (errors.contains("partition.not_matched")) {
                    throw new PartitionNotMatchedException();

                } else if (errors.contains("dc_token.invalid")) {
                    throw new InvalidTokenException("dc_token.invalid");

                } else if (errors.contains("action.impossible")) {
                    throw new FailedResponseException("action.impossible");
                } else {
                    errorList = errors.get(0);
                }
            } else {
                // With no error codes, the raw status text becomes the failure message.
                errorList = okResponse;
            }
            throw new FailedResponseException(errorList);
        }
    }

    public ApiAuthResult parseAuthResponse(@NonNull Response response, @NonNull String clientId)
            throws IOException, JSONException, FailedResponseException {
        String content = readResponseBody(response);
        JSONObject serverResponse = parseJson(content);

        String okResponse = serverResponse.getString("status");
        if ("ok".equals(okResponse)) {
            MasterToken masterToken = MasterToken.fromString(serverResponse.getString("x_token"));
            serverResponse.remove("x_token");
            String clientTokenValue = JsonUtils.optNonEmptyString(serverResponse, "access_token");
            ClientToken clientToken = clientTokenValue != null ? new ClientToken(clientTokenValue, clientId) : null;
            serverResponse.remove("access_token");

            UserInfo userInfo = UserInfoParser.parseUserInfo(content, environment.currentTimeSeconds());
            // Unlike parseAuthResult, this path never reads payment-auth arguments and maps every
            // error to a plain FailedResponseException.
            return new ApiAuthResult(masterToken, userInfo, clientToken, null);
        } else {
            List<String> errors = getErrorList(serverResponse, "errors");
            if (errors != null && errors.size() > 0) {
                throw new FailedResponseException(errors.get(0));
            } else {
                throw new FailedResponseException(okResponse);
            }
        }
    }

    @NonNull
    public AuthPollResult parseAuthPollResult(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException {
        JSONObject json = readJsonResponse(response);
        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            // "action.not_required" is a normal outcome that yields a not-required poll result
            // instead of an exception.
            if ("action.not_required".equals(errorList)) {
                return AuthPollResult.notRequired();
            } else {
                throwFailedResponse(errorList);
            }
        }
        String okResponse = json.getString("status");
        if (!okResponse.equals("ok")) {
            throw new FailedResponseException(okResponse);
        }
        // Both poll values are read as strings and are null when absent or empty; a status other
        // than "ok" has already thrown above.
        return AuthPollResult.pending(JsonUtils.optNonEmptyString(json, "poll_interval"), JsonUtils.optNonEmptyString(json, "expires_in"));
    }

    /**
     * The first error fails; otherwise the response code and the status text, accepted when the
     * status is "ok".
     */
    @NonNull
    public SendMagicLinkStatus parseSendMagicLinkResponse(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException {
        JSONObject json = readJsonResponse(response);
        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            throwFailedResponse(errorList);
        }
        // optString turns a missing status into an empty string, which counts as not accepted but
        // does not throw.
        String status = json.optString("status");
        return new SendMagicLinkStatus(response.code(), status, "ok".equals(status));
    }

    public boolean verifyStatusWithErrorsOk(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);

        checkErrors(json);

        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new FailedResponseException(status);
        }
        return true;
    }

    public boolean verifyStatusOk(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);

        // Any first error, including an invalid OAuth token, throws before the status is checked,
        // so true is returned only for an error-free "ok" response.
        checkErrors(json);

        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new FailedResponseException(status);
        }
        return true;
    }

    @Nullable
    public UserInfo parseUserInfo(@NonNull Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {

        // The status code is checked before the body is read, so a 304 response is neither read
        // nor closed here.
        if (response.code() == 304) {
            // Не изменилось
            return null;
        }

        String content = readResponseBody(response);
        JSONObject serverResponse = parseJson(content);

        // No analytics event is passed, so this only applies the invalid-token and generic error
        // mapping.
        checkResponseWithAnalytics(serverResponse, null);

        int timestamp = environment.currentTimeSeconds();
        // The ETag header, or null when it is absent, is stored with the parsed user info
        // alongside the current time in seconds.
        String etag = response.header("ETag");

        return UserInfoParser.parseUserInfoWithETag(content, etag, timestamp);
    }

    @NonNull
    public JwtToken parseJwtToken(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException {
        JSONObject serverResponse = parseJson(readResponseBody(response));

        String okResponse = serverResponse.getString("status");

        // As in parseAuthResponse, the first error code is preferred over the status text when the
        // status is not "ok".
        if (!"ok".equals(okResponse)) {
            List<String> errors = getErrorList(serverResponse, "errors");
            if (errors != null && errors.size() > 0) {
                throw new FailedResponseException(errors.get(0));
            } else {
                throw new FailedResponseException(okResponse);
            }
        }

        String jwt = serverResponse.getString("jwt");
        long expiresIn = serverResponse.getLong("expires_in");

        return new JwtToken(jwt, expiresIn);
    }

    @NonNull
    public LoginStatus parseAccountStatus(@NonNull Response response)
            throws IOException, JSONException {
        JSONObject json = readJsonResponse(response);

        // This parser never throws for server errors. Missing fields fall back to defaults: an
        // empty track id, false flags and -1 for the alias type. The first error code is passed
        // into LoginStatus.
        final String trackId = json.optString("track_id");
        final boolean canAuthorize = json.optBoolean("can_authorize");
        final boolean canRegister = json.optBoolean("can_register");
        final int primaryAliasType = json.optInt("primary_alias_type", -1);
        final String maskedLogin = JsonUtils.optNonEmptyString(json, "masked_login");
        final JSONArray authMethodsArray = json.optJSONArray("auth_methods");
        final List<AuthMethod> authMethods = new ArrayList<>();
        if (authMethodsArray != null) {
            for (int i = 0; i < authMethodsArray.length(); i++) {
                // Method names that AuthMethod.from does not recognise come back as null and are
                // skipped rather than failing the parse.
                AuthMethod authMethod = AuthMethod.from(authMethodsArray.getString(i));
                if (authMethod != null) {
                    authMethods.add(authMethod);
                }
            }
        }
        final List<String> errors = getErrorList(json, "errors");

        // The explicit account_type string takes precedence, and the numeric primary alias type is
        // only a fallback.
        AccountType accountType = AccountType.from(JsonUtils.optNonEmptyString(json, "account_type"));
        if (accountType == null)
            accountType = AccountType.from(primaryAliasType);

        return new LoginStatus(
                canAuthorize,
                canRegister,
                maskedLogin,
                authMethods,
                null,
                null,
                null,
                accountType,
                trackId,
                errors != null ? errors.get(0) : null
        );
    }

    @NonNull
    public ApiAuthResult parseAuthResultOrChallenge(@NonNull Response response,
                                                    @NonNull String trackId,
                                                    @NonNull String clientId)
            throws IOException, JSONException, CaptchaRequiredException, FailedResponseException, OtpRequiredException {
        String content = readResponseBody(response);
        JSONObject json = parseJson(content);

        final ApiAuthResult immediateResult;
        if ("ok".equals(json.getString("status"))) {
            MasterToken masterToken = MasterToken.fromString(json.getString("x_token"));
            json.remove("x_token");
            String clientTokenValue = JsonUtils.optNonEmptyString(json, "access_token");
            ClientToken clientToken = clientTokenValue != null ? new ClientToken(clientTokenValue, clientId) : null;
            json.remove("access_token");
            final UserInfo userInfo = UserInfoParser.parseUserInfo(
                    content,
                    environment.currentTimeSeconds()
            );
            immediateResult = new ApiAuthResult(masterToken, userInfo, clientToken, parsePaymentAuthArguments(json));
        } else {
            final List<String> errors = getErrorList(json, "errors");
            final String authState = JsonUtils.optNonEmptyString(json, "state");
            // optString gives an empty string when no captcha image URL is sent.
            final String captchaUrl = json.optString("captcha_image_url");
            final String errorToReport;
            if (errors != null && errors.size() > 0) {
                // Challenge checks run in a fixed order. A captcha anywhere in the list wins. Next
                // comes the "rfc_totp" state, which requests an OTP and reports the first error.
                // Then "rfc_otp.invalid" or "otp.empty" signal a rejected code. The caller's
                // trackId is attached to each challenge so the flow can resume.
                if (errors.contains("captcha.required")) {
                    throw new CaptchaRequiredException(
                            "captcha.required",
                            null,
                            captchaUrl,
                            trackId
                    );
                } else if ("rfc_totp".equals(authState)) {
                    throw new OtpRequiredException(errors.get(0), null, trackId);
                } else if (errors.contains("rfc_otp.invalid") || errors.contains("otp.empty")) {
                    throw new InvalidTotpException(errors.get(0), null, trackId);
                } else {
                    errorToReport = errors.get(0);
                }
            } else {
                errorToReport = json.getString("status");
            }
            throw new FailedResponseException(errorToReport);
        }

        return immediateResult;
    }

    @NonNull
    public ApiAuthResult parseAuthResultSafe(@NonNull Response response,
                                             @NonNull String trackId,
                                             @NonNull String clientId)
            throws IOException, JSONException, FailedResponseException {
        try {
            // Captcha and OTP challenges become generic failures carrying the challenge's message,
            // for callers that cannot answer a challenge.
            return parseAuthResultOrChallenge(response, trackId, clientId);
        } catch (CaptchaRequiredException e) {
            throw new FailedResponseException(e.getMessage());
        } catch (OtpRequiredException e) {
            throw new FailedResponseException(e.getMessage());
        }
    }

    public boolean checkAuthorizedStatus(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        JSONObject json = readJsonResponse(response);
        checkErrors(json);

        // A non-empty "code" field is checked after the errors array. "AuthorizationRequiredError"
        // is reported as an invalid token, and any other code fails with the code as its message.
        String code = json.optString("code");
        if (!TextUtils.isEmpty(code)) {
            if (TextUtils.equals(code, "AuthorizationRequiredError")) {
                throw new InvalidTokenException();
            } else {
                throw new FailedResponseException(code);
            }
        }
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new FailedResponseException(status);
        }
        return true;
    }

    @NonNull
    public String parseAccessToken(@NonNull Response response)
            throws IOException, JSONException, InvalidTokenException, PaymentAuthRequiredException, FailedResponseException {
        JSONObject json = readJsonResponse(response);
        Map<String, String> params = new ArrayMap<>();
        // The finally block sends TOKEN_RESULT on both the success and the error path, with
        // success "1" and the uid, or success "0" and the error. A body that fails to parse throws
        // before the try, so no event is sent.
        try {
            String wentWrong = JsonUtils.optNonEmptyString(json, "error");
            if (wentWrong != null) {
                params.put("success", "0");
                params.put("error", wentWrong);
                // "invalid_grant" maps to InvalidTokenException, and "payment_auth_pending" maps
                // to PaymentAuthRequiredException built from the same body. Every other error
                // becomes a generic failure.
                if (wentWrong.equals("invalid_grant")) {
                    throw new InvalidTokenException();
                }
                throwIfPaymentAuthRequired(wentWrong, json, "payment_auth_pending");
                throwFailedResponse(wentWrong);
            } else {
                params.put("success", "1");
                params.put("uid", json.optString("uid"));
            }
        } finally {
            analyticsReporter.trackEvent(AnalyticsEvent.EventName.TOKEN_RESULT, params);
        }
        // Reached only when no "error" was present. getString throws JSONException when the token
        // itself is missing.
        return json.getString("access_token");
    }

    public static int getResponseCode(@NonNull Response response) {
        return response.code();
    }

    @NonNull
    public ExternalApplicationPermissionsResult parsePermissionsResult(@NonNull Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject json = readJsonResponse(response);
        checkErrors(json);

        final String requestId = json.getString("request_id");
        // require_user_confirm defaults to false. The client title and icon are null when absent,
        // while all three scope objects are required.
        final boolean requireUserConfirm = json.optBoolean("require_user_confirm", false);

        JSONObject client = json.getJSONObject("client");
        final String title = JsonUtils.optNonEmptyString(client, "title");
        final String iconUrl = JsonUtils.optNonEmptyString(client, "icon_url");

        final List<ExternalApplicationPermissionsResult.Scope> scopes = parseScopes(client.getJSONObject("scopes"));

        final List<ExternalApplicationPermissionsResult.Scope> alreadyGrantedScopes = parseScopes(
                json.getJSONObject("already_granted_scopes")
        );

        final List<ExternalApplicationPermissionsResult.Scope> requestedScopes = parseScopes(
                json.getJSONObject("requested_scopes")
        );

        return new ExternalApplicationPermissionsResult(
                requestId,
                title,
                iconUrl,
                scopes,
                requireUserConfirm,
                alreadyGrantedScopes,
                requestedScopes
        );
    }

    private static void throwFailedResponse(@NonNull String error) throws FailedResponseException {
        // Always throws. Callers still need their own control flow after the call, because the
        // compiler does not see that this method never returns.
        throw new FailedResponseException(error);
    }

    @NonNull
    public AccountSuggestResult parseAccountSuggest(@NonNull Response response) throws IOException, JSONException, FailedResponseException {
        final JSONObject root = readJsonResponse(response);

        final String errorList = getFirstError(root, "errors");
        if (errorList != null) {
            // Any first error fails the whole suggestion request, with no special mapping for
            // tokens or tracks.
            throw new FailedResponseException(errorList);
        }

        final JSONArray accountsInfo = root.getJSONArray("accounts");

        final List<AccountSuggestResult.SuggestedAccount> suggestedAccounts = new ArrayList<>();
        for (int i = 0; i < accountsInfo.length(); i++) {
            final JSONObject accountInfo = accountsInfo.getJSONObject(i);
            String phoneNumber = null;
            JSONObject phoneNumberInfo = accountInfo.optJSONObject("phone_number");
            if (phoneNumberInfo != null) {
                // Stays null without a phone_number object, but becomes an empty string when the
                // object lacks masked_international.
                phoneNumber = phoneNumberInfo.optString("masked_international");
            }
            JSONArray allowedAuthFlowsInfo = accountInfo.getJSONArray("allowed_auth_flows");
            final List<AccountSuggestResult.AllowedAuthFlow> allowedAuthFlows = new ArrayList<>(allowedAuthFlowsInfo.length());
            for (int j = 0; j < allowedAuthFlowsInfo.length(); j++) {
                allowedAuthFlows.add(AccountSuggestResult.AllowedAuthFlow.from(allowedAuthFlowsInfo.getString(j)));
            }
            final JSONObject displayName = accountInfo.getJSONObject("display_name");
            AuthSocialProvider provider = null;
            final JSONObject socialInfo = displayName.optJSONObject("social");
            if (socialInfo != null) {
                String rawProvider = socialInfo.getString("provider");
                // The social provider is set only for display names that carry a "social" object;
                // the raw provider code is mapped through SocialConfiguration.
                provider = SocialConfiguration.Companion.fromCode(rawProvider);
            }
            suggestedAccounts.add(new AccountSuggestResult.SuggestedAccount(
                    accountInfo.getString("uid"),
                    accountInfo.getString("login"),
                    accountInfo.getString("avatar_url"),
                    displayName.getString("name"),
                    phoneNumber,
                    allowedAuthFlows,
                    accountInfo.getInt("primary_alias_type"),
                    provider,
                    accountInfo.has("has_plus") && accountInfo.getBoolean("has_plus")
            ));
        }

        final JSONArray registrationFlowsInfo = root.getJSONArray("allowed_registration_flows");
        final List<AccountSuggestResult.RegistrationFlow> registrationFlows = new ArrayList<>(registrationFlowsInfo.length());
        for (int i = 0; i < registrationFlowsInfo.length(); i++) {
            registrationFlows.add(AccountSuggestResult.RegistrationFlow.from(registrationFlowsInfo.getString(i)));
        }

        return new AccountSuggestResult(suggestedAccounts, registrationFlows);
    }

    @NonNull
    public JwtToken parseJwtResponse(@NonNull Response response)
            throws IOException, JSONException, FailedResponseException, InvalidTokenException {
        // The body is read and the response closed before the status code is checked, so the body
        // text is available as either the token or the failure message.
        String content = readResponseBody(response);
        if (response.isSuccessful()) {
            // The whole body is taken as the token, and the expiry is set to 0 because this
            // response carries no expiry.
            return new JwtToken(content, 0);
        } else {
            // A 401 status means the credentials were rejected; any other unsuccessful code fails
            // with the body text.
            if (response.code() == 401) {
                throw new InvalidTokenException();
            }
            throw new FailedResponseException(content);
        }
    }

    public boolean verifyStatusWithErrors(@NonNull Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject json = readJsonResponse(response);
        String errorList = getFirstError(json, "errors");
        if (errorList != null) {
            // Unlike verifyStatusOk, no error code is treated as a token problem; every first
            // error becomes a generic failure.
            throwFailedResponse(errorList);
        }
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new FailedResponseException(status);
        }
        return true;
    }

    @NonNull
    public Linkage parseYandexTokenStatus(@NonNull Response response)
            throws IOException, JSONException, InvalidTokenException, FailedResponseException {
        JSONObject json = readJsonResponse(response);

        String errorMessage = getFirstError(json, "errors");
        if (errorMessage != null) {
            // This endpoint reports an invalid token through its own error code, which is mapped
            // to InvalidTokenException before the generic failure.
            if ("yandex_token.invalid".equals(errorMessage)) {
                throw new InvalidTokenException();
            }
            throwFailedResponse(errorMessage);
        }

        final AccountBindingStatus bindingStatus;
        // A bound account wins over a possible binding. Both flags default to false, so a body
        // with neither flag gives DENIED.
        if (json.optBoolean("is_account_bound")) {
            bindingStatus = AccountBindingStatus.LINKED;
        } else if (json.optBoolean("is_possible")) {
            bindingStatus = AccountBindingStatus.ALLOWED;
        } else {
            bindingStatus = AccountBindingStatus.DENIED;
        }

        // Offer delays keep the server's order; a missing array gives an empty list.
        List<Integer> delays = new ArrayList<>();
        JSONArray delaysArray = json.optJSONArray("offer_delays");
        if (delaysArray != null) {
            for (int i = 0; i < delaysArray.length(); i++) {
                delays.add(delaysArray.getInt(i));
            }
        }

        return Linkage.create(bindingStatus, delays);
    }

    @NonNull
    public LoginSdkResult parseLoginSdkResult(@NonNull Response response)
            throws IOException, JSONException, InvalidTokenException, PaymentAuthRequiredException, FailedResponseException {
        JSONObject json = readJsonResponse(response);
        Map<String, String> params = new ArrayMap<>();
        try {
            // Works like parseAccessToken but reads the whole errors list, uses
            // "payment_auth.required" as the payment trigger and reports the first error to
            // analytics.
            List<String> errors = getErrorList(json, "errors");
            if (errors != null && errors.size() > 0) {
                params.put("success", "0");
                params.put("error", errors.get(0));
                if (errors.get(0).equals("invalid_grant")) {
                    throw new InvalidTokenException();
                }
                throwIfPaymentAuthRequired(errors.get(0), json, "payment_auth.required");
                throwFailedResponse(errors.get(0));
            } else {
                params.put("success", "1");
                params.put("uid", json.optString("uid"));
            }
        } finally {
            analyticsReporter.trackEvent(AnalyticsEvent.EventName.TOKEN_RESULT, params);
        }
        String accessToken = json.optString("access_token");
        String tokenType = json.optString("token_type");
        long expiresIn = json.optLong("expires_in");
        // A token result needs both access_token and token_type. Otherwise the response must carry
        // an authorization "code", and without one the body is rejected as malformed JSON. A
        // missing expires_in becomes 0.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
            return new LoginSdkResult(accessToken, tokenType, expiresIn);
        }
        String code = json.optString("code");
        if (TextUtils.isEmpty(code)) {
            throw new JSONException("access_token or code should be in response");
        }
        return new LoginSdkResult(code);
    }

    @NonNull
    private static JSONObject parseJson(@NonNull String response) throws JSONException {
        return new JSONObject(response);
    }

    @NonNull
    private static JSONObject readJsonResponse(@NonNull Response response)
            throws IOException, JSONException {
        // Combines readResponseBody and parsing, so the response is closed even when the body is
        // not valid JSON.
        return new JSONObject(readResponseBody(response));
    }
}
