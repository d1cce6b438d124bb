/*
 * Wraps calls to the authentication backend. Each public method asks ApiRequester to build an
 * OkHttp Request from its arguments, often adding the master client id and secret, a master token
 * value, and analytics data. It then passes that request and a parser lambda to executeWithRetry,
 * which turns the Response into a typed result or an exception. Only a FailedResponseException
 * whose message ErrorMapper accepts as retryable leads to another attempt, and the loop pauses
 * with Thread.sleep, so every call blocks its thread. The class holds no mutable state: every
 * input is a constructor val or a method argument.
 */
package com.yandex.passport.internal.network.client

import android.net.Uri
import androidx.annotation.WorkerThread
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.common.common.ApplicationDetailsProvider
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.ExtAuthCredits
import com.yandex.passport.internal.ClientCredentials2
import com.yandex.passport.internal.Linkage
import com.yandex.passport.internal.analytics.ResultAnalyticsReporter
import com.yandex.passport.internal.credentials.ClientCredentials
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.network.ApiResponseParser
import com.yandex.passport.internal.network.exception.CaptchaRequiredException
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.exception.OtpRequiredException
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException
import com.yandex.passport.internal.network.exception.TokenResponseException
import com.yandex.passport.internal.network.requester.ApiRequester
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.ApiAuthResult
import com.yandex.passport.internal.network.response.LoginStatus
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.network.response.LoginSdkResult
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.network.response.SendMagicLinkStatus
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.domik.DomikTrackHelper as PushTokenRequest
import com.yandex.passport.internal.ui.social.gimap.ExtAuthFailedException
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException

/**
 * The constructor wires in the collaborators that every method shares. backendRequester only
 * builds Request objects, and okHttpClient sends them. Some responses are read through the
 * injected backendParser and others through static functions on ApiResponseParser.
 * masterCredentials supplies this app's own client id and secret, used by the token-issuing and
 * linkage calls. contextUtils is read only for its uiLanguage, and applicationDetailsProvider
 * supplies the id and version given to analytics.
 */
class AuthApiClient(
    private val okHttpClient: OkHttpClient,
    private val backendRequester: ApiRequester,
    private val masterCredentials: ClientCredentials2,
    private val backendParser: ApiResponseParser,
    private val backendReporter: ResultAnalyticsReporter,
    private val analyticsHelper: AnalyticsHelper,
    private val contextUtils: UiLanguageProvider,
    private val applicationDetailsProvider: ApplicationDetailsProvider
) {

    // Retries up to three times with a 300 ms pause while the failure message is retryable.
    @Throws(IOException::class)
    private fun <T> executeWithRetry(request: Request, parser: (Response) -> T): T {
        // This counts attempts, not retries. If every attempt fails retryably, the count goes 3→2
        // with a pause, 2→1 with a pause, then 1→0 with a pause before the rethrow, so at most
        // three calls go out.
        var triesLeft = 3
        while (true) {
            // Only FailedResponseException is caught here. An IOException from execute or a
            // JSONException from the parser leaves on the first attempt, with no retry and no
            // report.
            try {
                // An OkHttp Call can be executed only once, so each attempt makes a fresh Call
                // from the same Request. execute is synchronous and blocks the calling thread.
                val response = okHttpClient.newCall(request).execute()
                // The parser runs inside the try, so a FailedResponseException raised while the
                // parser reads the response is what drives the loop. Whatever the parser returns
                // becomes the method's result.
                return parser(response)
            } catch (exception: FailedResponseException) {
                // The count drops before the retryability check. A non-retryable failure is
                // rethrown at once whatever the count is.
                triesLeft--
                if (ErrorMapper.isRetryableMessage(exception.message)) {
                    // Each retryable failure is reported, including the final one that is rethrown
                    // afterwards.
                    backendReporter.reportThrowable(exception)
                    // This pause blocks the caller. When all three attempts fail retryably, 900 ms
                    // is spent sleeping on top of network time, which is why the public methods
                    // belong on worker threads.
                    Thread.sleep(300)
                } else {
                    // A non-retryable failure propagates from the first attempt that produces it,
                    // without a report or a pause.
                    throw exception
                }

                // This check is reached only after a retryable failure and its pause. Once the
                // count reaches zero, the exception from the last attempt propagates unchanged.
                if (triesLeft < 1) throw exception
            }
        }
    }

    /**
     * Exchanges a social task id for a master token using this app's own client id and secret.
     * Analytics data is fetched once, blocking, while the request is built, so any retries resend
     * the same snapshot.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun fetchMasterTokenBySocialTask(socialTaskId: String): MasterToken {
        val request = backendRequester.requestSocialTask(
            masterCredentials.clientId, masterCredentials.clientSecret,
            socialTaskId,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        // The token is read by a static ApiResponseParser function rather than the injected parser
        // instance.
        return executeWithRetry(request) { ApiResponseParser.parseMasterTokenResponse(it) }
    }

    /**
     * The provider, the external application id and the nullable scopes are forwarded as given.
     * The token is issued under the master client id and secret, just as in the social-task
     * exchange.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun fetchMasterTokenBySocialToken(
        socialTokenValue: String,
        applicationId: String,
        provider: String,
        scopes: String?
    ): MasterToken {
        val request = backendRequester.requestSocialToken(
            masterCredentials.clientId, masterCredentials.clientSecret,
            socialTokenValue,
            applicationId,
            provider,
            scopes,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { ApiResponseParser.parseMasterTokenResponse(it) }
    }

    /**
     * The track id is passed to the parser as well as the request, so the returned ApiAuthResult
     * can refer back to the track. getTrackState uses the same parser with a different request.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, TokenResponseException::class)
    fun checkTrackStatus(trackId: String, clientId: String): ApiAuthResult {
        val request = backendRequester.requestTrackStatus(trackId)
        return executeWithRetry(request) { backendParser.parseAuthResultOrChallenge(it, trackId, clientId) }
    }

    /**
     * Sends no analytics data. The two flags go straight into the request and only control what
     * the backend includes in the profile.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun getPersonProfile(
        masterToken: MasterToken,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean
    ): PersonProfile {
        // requireValue is read before any network work, so whatever it throws for a token without
        // a value surfaces before a request is sent.
        val request = backendRequester.requestPersonProfile(masterToken.requireValue(), needDisplayNameVariants, needSocialProfiles)
        return executeWithRetry(request) { ApiResponseParser.parsePersonProfile(it) }
    }

    /**
     * The eTag may be null. The return type is nullable because parseUserInfo's result is passed
     * through unchanged, so callers that supply an eTag must handle null.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun getUserInfo(masterToken: MasterToken, eTag: String?): UserInfo? {
        val request = backendRequester.requestUserInfo(
            masterToken.requireValue(),
            eTag,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.parseUserInfo(it) }
    }

    /**
     * The names and password may be null and are forwarded as they are. unsubscribeMailing is
     * typed with the import alias PushTokenRequest, which names DomikTrackHelper, and is handed to
     * the requester untouched.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun registerWithPassword(
        trackId: String,
        clientId: String,
        firstName: String?,
        lastName: String?,
        password: String?,
        unsubscribeMailing: PushTokenRequest
    ): ApiAuthResult {
        // The requester takes the password before the first and last names, which differs from
        // this method's parameter order.
        val request = backendRequester.requestRegisterWithPassword(
            trackId,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        // This parser receives only the client id, unlike the track-based registrations that also
        // pass the track id.
        return executeWithRetry(request) { backendParser.parseAuthResponse(it, clientId) }
    }

    /**
     * Same inputs as the password registration minus the password. The response goes to
     * parseAuthResultSafe together with both the track id and the client id.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun registerNewAccount(
        trackId: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: PushTokenRequest
    ): ApiAuthResult {
        val request = backendRequester.requestRegisterNewAccount(
            trackId,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.parseAuthResultSafe(it, trackId, clientId) }
    }

    @WorkerThread
    @Throws(
        IOException::class,
        JSONException::class,
        FailedResponseException::class,
        CaptchaRequiredException::class,
        OtpRequiredException::class
    )
    /**
     * The captcha and OTP exceptions in the throws list come out of parseAuthResultOrChallenge.
     * That parser is shared with confirmOtp and the track status calls.
     */
    fun registerWithLogin(
        trackId: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String,
        clientId: String,
        unsubscribeMailing: PushTokenRequest
    ): ApiAuthResult {
        val request = backendRequester.requestRegisterWithLogin(
            trackId,
            login,
            password,
            firstName,
            lastName,
            unsubscribeMailing,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.parseAuthResultOrChallenge(it, trackId, clientId) }
    }

    /**
     * Returns a raw status code rather than a parsed body. Only IOException and
     * InvalidTokenException are declared, yet the retry loop still applies.
     */
    @WorkerThread
    @Throws(IOException::class, InvalidTokenException::class)
    fun revokeToken(masterToken: MasterToken): Int {
        val request = backendRequester.requestTokenRevoke(
            masterCredentials.clientId, masterCredentials.clientSecret,
            masterToken.requireValue(),
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        // No status check happens here; the Int is whatever getResponseCode reads from the
        // Response, and callers interpret it.
        return executeWithRetry(request) { ApiResponseParser.getResponseCode(it) }
    }

    /**
     * Needs neither a token nor analytics data. The track id and retpath alone identify the
     * request.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun sendMagicLink(trackId: String, retpath: String): SendMagicLinkStatus {
        val request = backendRequester.requestSendMagicLink(trackId, retpath)
        return executeWithRetry(request) { backendParser.parseSendMagicLinkResponse(it) }
    }

    /**
     * Analytics here use the caller-supplied package name and version rather than the provider's
     * values. A null clientCredentials sends null for both the client id and the secret, while the
     * master credentials are always sent.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class)
    fun startAuthorization(
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        clientCredentials: ClientCredentials?,
        language: String,
        applicationPackageName: String?,
        applicationVersion: String?,
        paymentAuthRetpath: Uri,
        previewsTrackId: String?
    ): LoginStatus {
        // The master credentials go first, then the optional client credentials. The retpath Uri
        // is sent as its string form.
        val request = backendRequester.requestAuthorization(
            masterCredentials.clientId, masterCredentials.clientSecret,
            clientCredentials?.clientId, clientCredentials?.clientSecret,
            identifier,
            forceRegister,
            isPhoneNumber,
            analyticsHelper.getAnalyticalDataBlocking(applicationPackageName, applicationVersion),
            language,
            paymentAuthRetpath.toString(),
            previewsTrackId
        )
        return executeWithRetry(request) { backendParser.parseAccountStatus(it) }
    }

    /**
     * amVersion is placed after the analytics data in the requester call. The Boolean is whatever
     * verifyStatusOk reads from the response.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, InvalidTokenException::class)
    fun subscribeOnGcm(masterToken: MasterToken, gcmPushToken: String, amVersion: String): Boolean {
        val request = backendRequester.requestSubscribeOnGcm(
            masterToken.requireValue(),
            gcmPushToken,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            ),
            amVersion
        )
        return executeWithRetry(request) { backendParser.verifyStatusOk(it) }
    }

    /**
     * Takes the uid as a string alongside the master token. It shares the subscribe call's
     * verifyStatusOk parser.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun unsubscribeOnGcm(masterToken: MasterToken, uid: String): Boolean {
        val request = backendRequester.requestUnsubscribeOnGcm(
            masterToken.requireValue(),
            uid,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.verifyStatusOk(it) }
    }

    /**
     * Combines a track id with the token's value and sends the whole profile object, with no
     * analytics data.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun updatePersonProfile(
        trackId: String,
        masterToken: MasterToken,
        profile: PersonProfile
    ) {
        val request = backendRequester.requestUpdatePersonProfile(trackId, masterToken.requireValue(), profile)
        // verifyOkStatus's return value is dropped here. Success is signalled only by no exception
        // escaping executeWithRetry.
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * The only method that reads contextUtils.uiLanguage; the others take their language, if any,
     * as an argument.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, InvalidTokenException::class)
    fun commitMultistepMagicLink(
        masterToken: MasterToken,
        trackId: String,
        secret: String
    ) {
        val request = backendRequester.requestMultistepMagicLinkCommit(
            masterToken.requireValue(),
            trackId,
            contextUtils.uiLanguage,
            secret,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    @WorkerThread
    @Throws(
        IOException::class,
        JSONException::class,
        InvalidTokenException::class,
        PaymentAuthRequiredException::class,
        FailedResponseException::class
    )
    /**
     * The retpath Uri is sent as a string. Payment-auth and token exceptions come from
     * parseLoginSdkResult through the retry loop.
     */
    fun getLoginSdkToken(masterToken: MasterToken, requestId: String, webViewRetpath: Uri): LoginSdkResult {
        val request = backendRequester.requestLoginSdkToken(
            masterToken.requireValue(),
            requestId,
            webViewRetpath.toString()
        )
        return executeWithRetry(request) { backendParser.parseLoginSdkResult(it) }
    }

    @WorkerThread
    @Throws(
        IOException::class,
        JSONException::class,
        CaptchaRequiredException::class,
        FailedResponseException::class,
        OtpRequiredException::class
    )
    /**
     * captchaAnswer may be null and is forwarded as given, for when no captcha was shown.
     */
    fun confirmOtp(trackId: String, otp: String, captchaAnswer: String?, clientId: String): ApiAuthResult {
        val request = backendRequester.requestConfirmOtp(trackId, otp, captchaAnswer)
        return executeWithRetry(request) { backendParser.parseAuthResultOrChallenge(it, trackId, clientId) }
    }

    /**
     * Sends the uid and track id with the names only: no analytics and no mailing flag, unlike the
     * other registrations.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun registerSocialAccount(
        uid: String, trackId: String,
        firstName: String,
        lastName: String,
        clientId: String
    ): ApiAuthResult {
        val request = backendRequester.requestRegisterSocialAccount(
            uid, trackId,
            firstName,
            lastName
        )
        return executeWithRetry(request) { backendParser.parseAuthResultSafe(it, trackId, clientId) }
    }

    /**
     * The confirmation code is sent with the track id. As with the other Unit methods, only an
     * exception signals failure.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, InvalidTokenException::class)
    fun commitBindPhone(masterToken: MasterToken, trackId: String, code: String) {
        val request = backendRequester.requestCommitBindPhone(masterToken.requireValue(), trackId, code)
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * Passes the provider's application id directly instead of the analytics blob used elsewhere.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun submitBindPhone(
        masterToken: MasterToken,
        phoneNumber: String,
        displayLanguage: String,
        country: String,
        trackId: String
    ): PhoneConfirmationResult.BindPhoneConfirmationResult {
        val request = backendRequester.requestSubmitBindPhone(
            masterToken.requireValue(),
            phoneNumber,
            displayLanguage,
            country,
            trackId,
            applicationDetailsProvider.getApplicationId()
        )
        return executeWithRetry(request) { ApiResponseParser.parseBindPhoneConfirmation(it) }
    }

    /**
     * The parent token comes before the child token. Only the master client id is sent, without
     * its secret, and the result comes from verifyStatusWithErrorsOk.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun createLinkage(parentMasterToken: MasterToken, childMasterToken: MasterToken): Boolean {
        val request = backendRequester.requestCreateLinkage(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.clientId,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.verifyStatusWithErrorsOk(it) }
    }

    /**
     * scenario may be null. The new track's id is read from the response as a string.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun createTrack(type: String, scenario: String?): String {
        val request = backendRequester.requestCreateTrack(
            type,
            scenario,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { ApiResponseParser.parseTrackIdResponse(it) }
    }

    /**
     * Creates a track tied to the account behind the master token. It uses the same track-id
     * parser as createTrack.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun createTrackWithUid(masterToken: MasterToken): String {
        val request = backendRequester.requestCreateTrackWithUid(
            masterToken.requireValue(),
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { ApiResponseParser.parseTrackIdResponse(it) }
    }

    /**
     * Requires the track id that the magic link belongs to, alongside the master token.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, InvalidTokenException::class)
    fun invalidateMagicLink(masterToken: MasterToken, trackId: String) {
        val request = backendRequester.requestInvalidateMagicLink(
            masterToken.requireValue(),
            trackId,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * The task id and code challenge come before the token value. The Boolean is taken from
     * verifyStatusOk.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun finishBindApplication(
        taskId: String,
        codeChallenge: String,
        masterToken: MasterToken
    ): Boolean {
        val request = backendRequester.requestFinishBindApplication(
            taskId,
            codeChallenge,
            masterToken.requireValue()
        )
        return executeWithRetry(request) { backendParser.verifyStatusOk(it) }
    }

    /**
     * This and the next three finishing calls share one shape: token value, track id, language and
     * profile fields are sent through different requester endpoints, and success is only the
     * absence of an exception.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun finishSocialRegistration(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val request = backendRequester.requestFinishSocialRegistration(
            masterToken.requireValue(),
            trackId,
            language,
            login,
            password,
            firstName,
            lastName
        )
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * Takes the same arguments as finishSocialRegistration but goes through a separate requester
     * endpoint.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun finishSocialRegistrationAsLogin(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val request = backendRequester.requestFinishSocialRegistrationAsLogin(
            masterToken.requireValue(),
            trackId,
            language,
            login,
            password,
            firstName,
            lastName
        )
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * This variant takes no login; only the password and names are sent with the track id and
     * language.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun finishSocialRegistrationWithPassword(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val request = backendRequester.requestFinishSocialRegistrationWithPassword(
            masterToken.requireValue(),
            trackId,
            language,
            password,
            firstName,
            lastName
        )
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * Carries a login argument like the other variants, sent through the email registration
     * endpoint.
     */
    @Throws(InvalidTokenException::class, IOException::class, JSONException::class, FailedResponseException::class)
    fun finishSocialRegistrationWithEmail(
        masterToken: MasterToken,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ) {
        val request = backendRequester.requestFinishSocialRegistrationWithEmail(
            masterToken.requireValue(),
            trackId,
            language,
            login,
            password,
            firstName,
            lastName
        )
        executeWithRetry(request) { ApiResponseParser.verifyOkStatus(it) }
    }

    /**
     * The last name is declared before the first name here, but the requester receives them as
     * first name, then last name. Callers must follow the declared parameter order.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class)
    fun getAccountSuggestions(trackId: String, lastName: String, firstName: String): AccountSuggestResult {
        val request = backendRequester.requestAccountSuggestions(trackId, firstName, lastName)
        return executeWithRetry(request) { backendParser.parseAccountSuggest(it) }
    }

    /**
     * The client id and redirect URI come from the caller, not from masterCredentials. The result
     * comes from parseJwtResponse, a different parser from the one used by getJwtTokenByOAuth.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, InvalidTokenException::class)
    fun getAnonymizedUserInfo(masterToken: MasterToken, clientId: String, redirectUri: String): JwtToken {
        val request = backendRequester.requestAnonymizedUserInfo(masterToken.requireValue(), clientId, redirectUri)
        return executeWithRetry(request) { backendParser.parseJwtResponse(it) }
    }

    @WorkerThread
    @Throws(
        IOException::class,
        JSONException::class,
        InvalidTokenException::class,
        PaymentAuthRequiredException::class,
        FailedResponseException::class
    )
    /**
     * Analytics use the caller's package name and version. The client secret goes to the backend,
     * and the retpath Uri is sent as a string.
     */
    fun getClientToken(
        masterToken: MasterToken, clientCredentials: ClientCredentials,
        applicationPackageName: String?,
        applicationVersion: String?,
        webViewRetpath: Uri,
        paymentAuthContextId: String?
    ): ClientToken {
        val request = backendRequester.requestClientToken(
            masterToken.requireValue(),
            clientCredentials.clientId,
            clientCredentials.clientSecret,
            webViewRetpath.toString(),
            paymentAuthContextId,
            analyticsHelper.getAnalyticalDataBlocking(applicationPackageName, applicationVersion)
        )
        val token = executeWithRetry(request) { backendParser.parseAccessToken(it) }
        // The parsed token is paired with the client id it was issued for, taken from the
        // credentials used in the request.
        return ClientToken(token, clientCredentials.clientId)
    }

    /**
     * The caller fingerprint, app id and redirect URI may each be null and are forwarded as given.
     * The scope list is passed through without change.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun getExternalApplicationPermissions(
        masterToken: MasterToken,
        clientId: String,
        scopes: List<String>,
        language: String,
        responseType: String,
        callerFingerprint: String?,
        callerAppId: String?,
        turboAppRedirectUri: String?
    ): ExternalApplicationPermissionsResult {
        val request = backendRequester.requestExternalApplicationPermissions(
            masterToken.requireValue(),
            clientId,
            scopes,
            language,
            responseType,
            callerFingerprint,
            callerAppId,
            turboAppRedirectUri,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.parsePermissionsResult(it) }
    }

    /**
     * Takes a raw OAuth token string rather than a MasterToken, so there is no requireValue step
     * before the request.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, InvalidTokenException::class)
    fun getJwtTokenByOAuth(oauthToken: String): JwtToken {
        val request = backendRequester.requestJwtTokenByOAuth(oauthToken)
        return executeWithRetry(request) { backendParser.parseJwtToken(it) }
    }

    /**
     * Same inputs as createLinkage, but the response is read by parseYandexTokenStatus into a
     * Linkage object instead of a Boolean.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun getLinkage(parentMasterToken: MasterToken, childMasterToken: MasterToken): Linkage {
        val request = backendRequester.requestLinkage(
            parentMasterToken.requireValue(),
            childMasterToken.requireValue(),
            masterCredentials.clientId,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { backendParser.parseYandexTokenStatus(it) }
    }

    /**
     * Mirrors checkTrackStatus through requestTrackState, with the same parser and the same two
     * ids.
     */
    @Throws(IOException::class, JSONException::class, FailedResponseException::class, TokenResponseException::class)
    fun getTrackState(trackId: String, clientId: String): ApiAuthResult {
        val request = backendRequester.requestTrackState(trackId)
        return executeWithRetry(request) { backendParser.parseAuthResultOrChallenge(it, trackId, clientId) }
    }

    /**
     * Sends the email and password with the master client credentials. The token is read by
     * parseExternalAuthToken, the parser behind the ExtAuthFailedException in the throws list.
     */
    @Throws(IOException::class, JSONException::class, ExtAuthFailedException::class)
    fun loginWithMailishAuth(email: String, password: String): MasterToken {
        val request = backendRequester.requestLoginWithMailishAuth(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            email,
            password,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            )
        )
        return executeWithRetry(request) { ApiResponseParser.parseExternalAuthToken(it) }
    }

    /**
     * Every IMAP and SMTP field of extAuthCredits is forwarded. The analytics data sits third,
     * after the client credentials, to match the requester's argument order.
     */
    @Throws(IOException::class, JSONException::class, ExtAuthFailedException::class)
    fun loginWithImapCredentials(extAuthCredits: ExtAuthCredits): MasterToken {
        val request = backendRequester.requestLoginWithImapCredentials(
            masterCredentials.clientId,
            masterCredentials.clientSecret,
            analyticsHelper.getAnalyticalDataBlocking(
                applicationDetailsProvider.getApplicationId(),
                applicationDetailsProvider.getApplicationVersion()
            ),
            extAuthCredits.email,
            extAuthCredits.imapLogin,
            extAuthCredits.imapPassword,
            extAuthCredits.imapHost,
            extAuthCredits.imapPort,
            extAuthCredits.imapSecurity,
            extAuthCredits.imapCertificate,
            extAuthCredits.imapAuthMethod,
            extAuthCredits.smtpHost,
            extAuthCredits.smtpPort,
            extAuthCredits.smtpSecurity
        )
        return executeWithRetry(request) { ApiResponseParser.parseExternalAuthToken(it) }
    }

    /**
     * Asks for user info with no eTag and turns a null result into a RuntimeException that has no
     * message.
     */
    @WorkerThread
    @Throws(IOException::class, JSONException::class, InvalidTokenException::class, FailedResponseException::class)
    fun requireUserInfo(masterToken: MasterToken): UserInfo =
        getUserInfo(masterToken, null) ?: throw RuntimeException()

    private companion object
}
