/*
 * Sends one startup request on a background executor and delivers its outcome through a callback
 * run by uiThreadExecutor. fetchStartupResponse builds the API from apiFactory on every call and
 * creates a Retrofit call from the OAuth token, the stored user id, the locale, the user agent and
 * a RequestBody whose values are read lazily. It then submits the call to executorService. On the
 * worker thread, fetchResult runs the call synchronously, saves any user id header into
 * persistence and maps the outcome to Success or Error, with parsedErrorResponse decoding error
 * bodies. The returned RequestToken cancels the call, and cancellation is checked both before the
 * network call and before delivery.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread
import androidx.annotation.WorkerThread

import retrofit2.converter.moshi.MoshiConverterFactory

import com.squareup.moshi.JsonDataException

import java.io.IOException
import java.util.concurrent.ExecutorService

import logging.Logger

import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

class StartupFetcher(
        private val apiFactory : () -> StartupApi,
        private val executorService : ExecutorService,
        private val persistence: Persistence,
        private val installIdProvider: InstallIdProvider,
        private val gcmTokenProvider: () -> String?,
        private val userAgentProvider: () -> String?,
        private val localeProvider: () -> String?,
        private val uiThreadExecutor : (() -> Unit) -> Unit) {

    /**
     * Builds Retrofit inside the factory lambda, so baseUrlProvider is read again on each
     * fetchStartupResponse call. An invalid base URL makes Retrofit.Builder.baseUrl throw
     * IllegalArgumentException, which fetchStartupResponse catches.
     */
    constructor(
            executorService: ExecutorService,
            baseUrlProvider: () -> String,
            installIdProvider: InstallIdProvider,
            gcmTokenProvider: () -> String?,
            userAgentProvider: () -> String?,
            localeProvider: () -> String?,
            persistence: Persistence)
            : this(
            {
                val retrofit = Retrofit.Builder()
                        .baseUrl(baseUrlProvider())
                        .addConverterFactory(StartupBodyConverterFactory())
                        .addConverterFactory(MoshiConverterFactory.create(StartupMoshi.value))
                        .build()

                retrofit.create(StartupApi::class.java)
            },
            executorService,
            persistence,
            installIdProvider,
            gcmTokenProvider,
            userAgentProvider,
            localeProvider,
            makeDefaultUiThreadExecutor())

    /**
     * Each property is a getter that queries its provider on every read, not once at construction.
     * The values are therefore fixed only when the body is serialized or printed.
     */
    inner class RequestBody : StartupRequestBody {
        @get:WorkerThread
        override val installId: String get() = installIdProvider.installId

        @get:WorkerThread
        override val gcmToken: String? get() = gcmTokenProvider()

        @get:WorkerThread
        override val deviceId: String? get() = installIdProvider.deviceId

        // Printing calls all three getters, so it invokes installIdProvider and gcmTokenProvider
        // again.
        override fun toString(): String {
            return "StartupRequestBody(" +
                    "installId=$installId, " +
                    "gcmToken=$gcmToken, " +
                    "deviceId=$deviceId" +
                    ")"
        }
    }

    /**
     * Cancelling the wrapped call also suppresses delivery, because fetchStartupResponse checks
     * call.isCanceled before running the call and again before invoking completion.
     */
    class RequestToken internal constructor(private val call: Call<StartupResponseJson>) {
        fun cancel() {
            call.cancel()
        }
    }

    sealed class Result {
        data class Success(val taxiUserId: String, val value: StartupResponseJson) : Result()
        /**
         * fetchResult fills only one of the two fields: error for a thrown exception, or response
         * for a request that completed but was rejected or incomplete.
         */
        data class Error(val response: StartupErrorResponse? = null, val error: Throwable? = null) : Result()
    }

    @WorkerThread
    private fun fetchResult(call: Call<StartupResponseJson>): Result {
        Logger.delegate?.let { logger ->
            if (logger.isDebugEnabled) {
                logger.debug("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchResult::called")
            }
        }
        val response = try {
            call.execute()
        } catch (ex: IOException) {
            Logger.delegate?.let { logger ->
                if (logger.isErrorEnabled) {
                    logger.error("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchResult::failed to fetch startup")
                }
            }

            return Result.Error(error = ex)
        } catch (ex: RuntimeException) {
            Logger.delegate?.let { logger ->
                if (logger.isErrorEnabled) {
                    logger.error("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchResult::failed to create startup request or parse response")
                }
            }

            return Result.Error(error = ex)
        }

        // You need to store the user id and use it for each subsequent request
        val userId = response.headers()["X-YaTaxi-UserId"]
        // The header is saved even when the result will be Error, so an error response carrying a
        // user id still updates persistence for the next request.
        userId?.let {
            persistence.userId = it
        }

        val body = response.body()
        // This isn't a networking error but API error
        return if (body == null || userId == null) {
            Logger.delegate?.let { logger ->
                if (logger.isErrorEnabled) {
                    val message = "fetchResult::response payload is invalid or request failed, body [$body], userId [$userId]"
                    logger.error("${Logger.location(Throwable())} ${Thread.currentThread().name} $message")
                }
            }
            Result.Error(parsedErrorResponse(response))
        } else Result.Success(userId, body)
    }

    /**
     * Always returns the HTTP code. A missing or undecodable error body is logged and leaves the
     * parsed part null. string() consumes the body, so it can be read only once.
     */
    private fun parsedErrorResponse(response: Response<StartupResponseJson>): StartupErrorResponse {
        var errorResponse: StartupErrorResponseJson? = null
        response.errorBody()?.apply {
            try {
                val errorAdapter = StartupMoshi.value.adapter(StartupErrorResponseJson::class.java)
                errorResponse = errorAdapter.fromJson(string())
            } catch (e: IOException) {
                Logger.delegate?.let { logger ->
                    if (logger.isErrorEnabled) {
                        logger.error("${Logger.location(Throwable())} ${Thread.currentThread().name} Failed to fetch human readable error text")
                    }
                }
            } catch (e: JsonDataException) {
                Logger.delegate?.let { logger ->
                    if (logger.isErrorEnabled) {
                        logger.error("${Logger.location(Throwable())} ${Thread.currentThread().name} Failed to parse human readable error text")
                    }
                }
            }
        }

        return StartupErrorResponse(response.code(), errorResponse)
    }

    /**
     * Returns null only when apiFactory throws IllegalArgumentException, and completion is never
     * called in that case. Otherwise the token is returned at once, before any network work
     * happens.
     */
    @UiThread
    internal fun fetchStartupResponse(
            oauthToken: String?,
            completion: (token: RequestToken, requestBody: StartupRequestBody, result: Result) -> Unit): RequestToken? {
        Logger.delegate?.let { logger ->
            if (logger.isDebugEnabled) {
                logger.debug("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchStartupResponse::called")
            }
        }
        val api = try {
            apiFactory()
        } catch (ex: IllegalArgumentException) {
            Logger.delegate?.let { logger ->
                if (logger.isErrorEnabled) {
                    logger.error("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchStartupResponse::unexpected exception when creating API")
                }
            }
            return null
        }

        // A null oauthToken is sent as null; a token such as "abc" becomes "Bearer abc". The user
        // id is the one saved from an earlier response.
        val call = api.startupResponse(
                oauthToken?.let { "Bearer $oauthToken" },
                persistence.userId,
                localeProvider(),
                userAgentProvider(),
                RequestBody())
        val token = RequestToken(call)
        executorService.execute {
            // This skips the network entirely when the token was cancelled before the executor
            // picked up the task.
            if (call.isCanceled) {
                Logger.delegate?.let { logger ->
                    if (logger.isDebugEnabled) {
                        logger.debug("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchStartupResponse::call cancelled")
                    }
                }
                return@execute;
            }
            val result = fetchResult(call)
            // The second check covers a cancel made while the fetch was running. A call cancelled
            // mid-execute makes OkHttp throw IOException, and the resulting Error is dropped here
            // instead of being delivered.
            uiThreadExecutor {
                if (!call.isCanceled) {
                    Logger.delegate?.let { logger ->
                        if (logger.isDebugEnabled) {
                            logger.debug("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchStartupResponse::call completed")
                        }
                    }
                    // The callback gets a new RequestBody, whose getters query the providers
                    // again, so its values can differ from those that were sent.
                    completion(token, RequestBody(), result)
                } else {
                    Logger.delegate?.let { logger ->
                        if (logger.isDebugEnabled) {
                            logger.debug("${Logger.location(Throwable())} ${Thread.currentThread().name} fetchStartupResponse::call cancelled, result not delivered")
                        }
                    }
                }
            }
        }
        return token
    }
}
