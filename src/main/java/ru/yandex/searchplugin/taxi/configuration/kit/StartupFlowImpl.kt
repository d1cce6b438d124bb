/*
 * Runs the startup sequence. On start it either reuses a cached response that was obtained with
 * the current OAuth token or fetches a new one, and every outcome goes to the registered actions.
 * Fetcher callbacks are moved to the main thread through uiThreadExecutor and handled by onResult.
 * onResult drops results from superseded requests by comparing request tokens. A successful
 * response branches on its authorization status into the feature screen, the welcome screen, phone
 * confirmation or an auth error, while failures are split into auth errors, connection problems
 * and other errors reported to startupFlowLogger. Every response that opens the feature screen is
 * saved to startupFlowCache, which also backs identity and startupParameters.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread
import logging.Logger
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * @param fetcher See [StartupFetcher]
 * @param oauthTokenProvider OAuth token provider
 * @param startupFlowLogger Logger of startup flow events (E.G. metrics)
 * @param uiThreadExecutor Specifies executor that will be used to execute delegates in Android main thread
 * @param startupFlowCache Cache of most recent startup response valid for the time of the session
 */

class StartupFlowImpl(
    private val fetcher: StartupFetcher,
    private val oauthTokenProvider: () -> String?,
    private val startupFlowLogger: StartupFlowLogger,
    private val uiThreadExecutor: (() -> Unit) -> Unit = makeDefaultUiThreadExecutor(),
    private val startupFlowCache: StartupResponseCache = InMemoryStartupResponseCache()
) : StartupFlow {
    /**
     * Receives every presentation call made by this class. bindActions and unbindActions add and
     * remove observers from it, and init adds LoggingStartupFlowActions only if debug logging is
     * enabled at construction time.
     */
    private val actions: AggregatingStartupFlowActions

    /**
     * Token of the fetch that start is still waiting on, or null when none is pending. onResult
     * ignores any result whose token differs, so replacing or cancelling this token silences older
     * requests.
     */
    private var currentRequest: StartupFetcher.RequestToken? = null

    /**
     * Last OAuth token that ended in an auth error. It starts as null, so a first failure with a
     * null token goes straight to presentAuthError instead of asking for a token refresh.
     */
    private var lastKnownInvalidOAuthToken: String? = null

    init {
        actions = AggregatingStartupFlowActions()
        if (Logger.delegate?.isDebugEnabled == true) {
            actions.add(LoggingStartupFlowActions)
        }
    }

    @UiThread
    private fun cancelCurrentRequest() {
        // Cancels the fetch and forgets its token, so a result from it that still arrives is
        // dropped by onResult.
        if (currentRequest != null) {
            currentRequest!!.cancel()
            currentRequest = null
        }
    }

    /**
     * Handles the authorized status. When parameters are present it shows the feature screen;
     * without them it shows a 200 error with no body and logs it under the onAuthError message.
     */
    private fun handleAuthorized(
        response: StartupFetcher.Result.Success,
        oauthToken: String?,
        requestBody: StartupRequestBody
    ) {
        val json = response.value.parameters
        if (json != null) {
            Logger.delegate?.let { log ->
                if (log.isErrorEnabled) {
                    log.error(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::authorized::presentFeatureScreen")
                }
            }
            presentFeatureScreen(response.taxiUserId, oauthToken, json)
        } else {
            Logger.delegate?.let { log ->
                if (log.isErrorEnabled) {
                    log.error(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::authorized::presentError")
                }
            }
            actions.presentError(StartupErrorResponse(200, null), null)
            startupFlowLogger.onStartupError("onAuthError", null, requestBody)
        }
    }

    /**
     * Handles the phone confirmation status. Late login may skip the confirmation and open the
     * feature screen; otherwise the user is asked to confirm the phone, and that branch reports
     * nothing to startupFlowLogger.
     */
    private fun handlePhoneConfirmationRequired(
        response: StartupFetcher.Result.Success,
        forceAuthorization: Boolean,
        oauthToken: String?
    ) {
        val json = response.value.parameters
        if (isLateLoginAllowed(json, forceAuthorization)) {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::phone_confirmation_required::presentFeatureScreen, late login")
                }
            }
            startupFlowLogger.onLateAuthInitiated()
            // json is non-null here because isLateLoginAllowed returns true only for non-null
            // parameters.
            presentFeatureScreen(response.taxiUserId, oauthToken, json!!)
        } else {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::phone_confirmation_required::phoneConfirmationRequired")
                }
            }
            actions.confirmPhoneNumber()
        }
    }

    /**
     * Handles the unauthorized status, with the cases checked in order. Late login opens the
     * feature screen. No token with parameters present shows the welcome screen. Anything else,
     * such as a token the server rejected or missing parameters, goes through onAuthError.
     */
    private fun handleUnauthorized(
        response: StartupFetcher.Result.Success,
        forceAuthorization: Boolean,
        oauthToken: String?,
        requestBody: StartupRequestBody
    ) {
        val json = response.value.parameters
        if (isLateLoginAllowed(json, forceAuthorization)) {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::unauthorized::presentFeatureScreen, late login")
                }
            }
            startupFlowLogger.onLateAuthInitiated()
            presentFeatureScreen(response.taxiUserId, oauthToken, json!!)
        } else if (oauthToken == null && json != null) {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::unauthorized::presentWelcomeScreen")
                }
            }
            actions.presentWelcomeScreen()
        } else {
            Logger.delegate?.let { log ->
                if (log.isErrorEnabled) {
                    log.error(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onSuccess::unauthorized::onAuthError")
                }
            }
            onAuthError(oauthToken, requestBody)
        }
    }

    /**
     * Timeouts, unresolved hosts and refused connections count as connection problems. onError
     * still shows them but does not report them to startupFlowLogger. A null throwable yields
     * false.
     */
    private fun isConnectionProblem(throwable: Throwable?): Boolean {
        return throwable is SocketTimeoutException || throwable is UnknownHostException || throwable is ConnectException
    }

    /**
     * **This method MUST be called in Android main thread**
     */
    @UiThread
    private fun onAuthError(oAuthToken: String?, requestBody: StartupRequestBody) {
        // Example: token A fails once, so A is stored and a refresh is requested. If the next
        // attempt fails with A again, the auth error is shown and logged. A different token starts
        // the cycle over.
        if (oAuthToken != lastKnownInvalidOAuthToken) {
            lastKnownInvalidOAuthToken = oAuthToken
            actions.refreshOAuthToken()
        } else {
            actions.presentAuthError()
            startupFlowLogger.onStartupError("onAuthError", null, requestBody)
        }
    }

    /**
     * **This method MUST be called in Android main thread**
     */
    @UiThread
    private fun onError(
        errorResponse: StartupErrorResponse?,
        requestError: Throwable?,
        oAuthToken: String?,
        requestBody: StartupRequestBody
    ) {
        // Order matters here: a thrown error wins even if the response also carries an
        // unauthorized code. Only server replies without an exception can reach the auth error
        // path.
        if (requestError != null) {
            actions.presentError(errorResponse, requestError)
            if (!isConnectionProblem(requestError)) {
                // The full stack trace becomes the logged message. The code comes from the
                // response body when one exists, else it is null.
                val message = "Error: " + requestError.stackTraceToString()
                val code = if (errorResponse != null && errorResponse.body != null) errorResponse.body!!.code else null
                startupFlowLogger.onStartupError(message, code, requestBody)
            }
        } else if (errorResponse != null && errorResponse.body != null &&
            "unauthorized" == errorResponse.body!!.code
        ) {
            onAuthError(oAuthToken, requestBody)
        } else {
            // Covers a server error not marked unauthorized, or no response at all. The message
            // and code come from the body when it is present.
            actions.presentError(errorResponse, requestError)
            startupFlowLogger.onStartupError(
                errorResponse?.body?.message,
                errorResponse?.body?.code,
                requestBody
            )
        }
    }

    /**
     * Should be called by [StartupFetcher] when request completes.
     *
     * **This method MUST be called in Android main thread**
     */
    @UiThread
    internal fun onResult(
        result: StartupFetcher.Result,
        requestToken: StartupFetcher.RequestToken,
        requestBody: StartupRequestBody,
        oauthToken: String?,
        forceAuthorization: Boolean
    ) {
        Logger.delegate?.let { log ->
            if (log.isDebugEnabled) {
                log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onResult::called")
            }
        }
        // Results of cancelled or replaced requests are discarded here, so only the most recent
        // start call drives the screens.
        if (requestToken != currentRequest) {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " onResult::outdated request")
                }
            }
            return
        }
        // The token is cleared before dispatch. A start made while handling this result therefore
        // does not treat the request as still pending, and it can show the loading screen again.
        currentRequest = null
        // A Result of any other type falls through without any action.
        if (result is StartupFetcher.Result.Success) {
            onSuccess(result, oauthToken, requestBody, forceAuthorization)
        } else if (result is StartupFetcher.Result.Error) {
            onError(result.response, result.error, oauthToken, requestBody)
        }
    }

    /**
     * **This method MUST be called in Android main thread**
     */
    @UiThread
    private fun onSuccess(
        result: StartupFetcher.Result.Success,
        oauthToken: String?,
        requestBody: StartupRequestBody,
        forceAuthorization: Boolean
    ) {
        Logger.delegate?.let { log ->
            if (log.isDebugEnabled) {
                log.debug(
                    Logger.location(Throwable()) + " " + Thread.currentThread().name + " " +
                            "onSuccess::called" +
                            ", result [" + result + "]" +
                            ", oAuthToken [" + oauthToken + "]" +
                            ", requestBody [" + requestBody + "]" +
                            ", forceAuthorization [" + forceAuthorization + "]"
                )
            }
        }
        when (result.value.authorizationStatus) {
            StartupResponseJson.AuthorizationStatus.UNAUTHORIZED -> {
                handleUnauthorized(result, forceAuthorization, oauthToken, requestBody)
            }
            StartupResponseJson.AuthorizationStatus.PHONE_CONFIRMATION_REQUIRED -> {
                handlePhoneConfirmationRequired(result, forceAuthorization, oauthToken)
            }
            StartupResponseJson.AuthorizationStatus.AUTHORIZED -> {
                handleAuthorized(result, oauthToken, requestBody)
            }
        }
    }

    /**
     * The response is cached before the actions are notified, so identity and startupParameters
     * already return it while the feature screen is being shown.
     */
    private fun presentFeatureScreen(
        taxiUserId: String,
        oauthToken: String?,
        json: StartupResponseJson.ParametersResponseJson
    ) {
        val identity = Identity(
            taxiUserId,
            oauthToken
        )
        startupFlowCache.save(
            StartupResponse(
                identity,
                json
            )
        )
        actions.presentFeatureScreen(identity, json)
    }

    /**
     * Returns the cached identity only while its token equals the provider's current token; when
     * both are null it still matches. Unlike start, the cache is read with Long.MIN_VALUE rather
     * than the current time.
     */
    override val identity: Identity?
        get() {
            val response = startupFlowCache[Long.MIN_VALUE]
            val identity = response?.identity
            return if (identity?.oAuthToken == oauthTokenProvider.invoke()) {
                identity
            } else
                null
        }

    @UiThread
    override fun refresh() {
        Logger.delegate?.let { log ->
            if (log.isDebugEnabled) {
                log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " refresh::called")
            }
        }
        val oAuthToken = oauthTokenProvider.invoke()
        // Starts a fetch whose callback does nothing. currentRequest, the cache and the actions
        // are all left untouched.
        fetcher.fetchStartupResponse(oAuthToken) { _, _, _ -> }
    }

    @UiThread
    override fun start(canShowLoadingScreen: Boolean, forceAuthorization: Boolean) {
        Logger.delegate?.let { log ->
            if (log.isDebugEnabled) {
                log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " start::called, canShowLoadingScreen [$canShowLoadingScreen]")
            }
        }
        // Captured before cancelling, because cancelCurrentRequest clears currentRequest. It
        // decides below whether a loading screen is needed.
        val oldRequestWillComplete = currentRequest != null
        cancelCurrentRequest()
        // A cached response is reused only when it is still valid at the current time and was
        // obtained with the same OAuth token as now, null included. Otherwise a fresh fetch
        // starts.
        val cachedParameters = startupFlowCache[System.currentTimeMillis()]
        val oAuthToken = oauthTokenProvider.invoke()
        if (cachedParameters != null && cachedParameters.identity.oAuthToken == oAuthToken) {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " start::present feature screen with response [$cachedParameters]")
                }
            }
            actions.presentFeatureScreen(cachedParameters.identity, cachedParameters.response)
            return
        }
        Logger.delegate?.let { log ->
            if (log.isDebugEnabled) {
                log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " start::try to create request")
            }
        }
        // The fetcher may call back on any thread, so the callback goes through uiThreadExecutor
        // to run onResult on the main thread, with the token and force flag of this call.
        val requestToken = fetcher.fetchStartupResponse(oAuthToken) { requestToken, requestBody, result ->
            uiThreadExecutor.invoke {
                onResult(result, requestToken, requestBody, oAuthToken, forceAuthorization)
            }
        }
        // Stored so that onResult can match the reply against it; the reply reaches onResult only
        // through uiThreadExecutor.
        currentRequest = requestToken
        // A null token means the fetch could not start, so an error with neither a response nor an
        // exception is shown. A loading screen appears only when this call replaced no pending
        // request and the caller allows it.
        if (currentRequest == null) {
            Logger.delegate?.let { log ->
                if (log.isErrorEnabled) {
                    log.error(Logger.location(Throwable()) + " " + Thread.currentThread().name + " start::failed to initiate startup request")
                }
            }
            actions.presentError(null, null)
        } else if (!oldRequestWillComplete && canShowLoadingScreen) {
            Logger.delegate?.let { log ->
                if (log.isDebugEnabled) {
                    log.debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " start::present loading screen")
                }
            }
            actions.presentLoadingScreen()
        }
    }

    private fun isLateLoginAllowed(
        json: StartupResponseJson.ParametersResponseJson?,
        forceAuthorization: Boolean
    ): Boolean {
        var lateLoginAllowed = false
        if (json != null && !forceAuthorization) {
            val parsedLateLoginAllowed = json.lateLoginAllowed
            // A missing lateLoginAllowed flag counts as false, and forceAuthorization always
            // disables late login.
            lateLoginAllowed = parsedLateLoginAllowed != null && parsedLateLoginAllowed
        }
        return lateLoginAllowed
    }

    @UiThread
    override fun bindActions(actions: StartupFlow.Actions) {
        this.actions.add(actions)
    }

    override val startupParameters: StartupResponseJson.ParametersResponseJson?
        get() {
            // Reads the cache with Long.MIN_VALUE, like identity, but returns the parameters
            // without comparing OAuth tokens.
            val response = startupFlowCache[Long.MIN_VALUE]
            return response?.response
        }

    @UiThread
    override fun unbindActions(actions: StartupFlow.Actions) {
        this.actions.remove(actions)
    }

    companion object {
        /**
         * Same values as the literals compared and logged in onError and onAuthError.
         */
        const val UNAUTHORIZED_ERROR_CODE = "unauthorized"
        const val ON_AUTH_ERROR_MESSAGE = "onAuthError"
    }
}
