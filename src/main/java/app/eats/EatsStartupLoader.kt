/*
 * Runs the eats startup handshake and turns its outcome into a one-shot Rx Single. fetchStartup
 * first reads the current passport account and logs in with its stored credentials. It then starts
 * a StartupFlowImpl over a fetcher that is given this loader's single-thread executor, and bridges
 * the flow's callbacks to the Single's emitter. A feature-screen callback succeeds with an
 * EatsSessionConfig built from the flow's identity, the locally resolved ids and the parameters
 * from EatsParametersFactory. Each of the other terminal callbacks fails the Single with an
 * exception whose type says why startup did not complete.
 */
package app.eats

import android.util.Log
import app.analytics.FirebaseInitializer
import com.zennolix.android.model.ApiException
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.eats.EatsPhoneRequiredException
import com.zennolix.android.model.eats.EatsStartupException
import com.zennolix.android.model.macros.MacroPlaceholder
import com.zennolix.android.model.macros.PlaceholderResolver
import com.yandex.passport.api.AccountUid
import com.yandex.passport.api.ValueHolder
import java.util.concurrent.Executors
import io.reactivex.Single
import ru.yandex.searchplugin.taxi.configuration.kit.Identity
import ru.yandex.searchplugin.taxi.configuration.kit.InstallIdProvider
import ru.yandex.searchplugin.taxi.configuration.kit.StartupErrorResponse
import ru.yandex.searchplugin.taxi.configuration.kit.StartupFetcher
import ru.yandex.searchplugin.taxi.configuration.kit.StartupFlow
import ru.yandex.searchplugin.taxi.configuration.kit.StartupFlowImpl
import ru.yandex.searchplugin.taxi.configuration.kit.StartupFlowLogger
import ru.yandex.searchplugin.taxi.configuration.kit.StartupRequestBody
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson
import app.util.CrashLogger as DebugLog
import app.util.createThreadFactory

@Suppress("LongParameterList", "TooManyFunctions", "DEPRECATION")
class EatsStartupLoader(private val googleKit: FirebaseInitializer,
                        private val userRepository: SessionStorage,
                        private val passportApiFacade: PassportApiFacade,
                        private val userAgentProvider: UserAgentProvider,
                        private val placeholderResolver: PlaceholderResolver,
                        private val experiments: ExperimentsStore) {

    /**
     * Every fetcher this loader builds receives this same executor.
     */
    private val executorService = Executors.newSingleThreadExecutor(createThreadFactory(
        "eats-startup-worker", 4))

    /**
     * Supplies the ids that the fetcher is given. Each property read resolves its placeholder
     * again rather than caching the value.
     */
    private val installIdProvider = object : InstallIdProvider {
        // An empty resolved placeholder is reported as a missing value
        private fun resolveOrNull(placeHolder: MacroPlaceholder): String? {
            val value = placeholderResolver.resolvePlaceholder(placeHolder)
            return if(value.isEmpty()) null else value
        }

        // The provider's ids are non-null, so a missing value is passed on as an empty string
        override val installId: String get() = resolveOrNull(MacroPlaceholder.YaUuid).orEmpty()

        override val deviceId: String get() = resolveOrNull(MacroPlaceholder.YaDeviceId).orEmpty()
    }

    /**
     * One logger instance is shared by every flow this loader starts, and its methods only write
     * debug logs.
     */
    private val startupFlowLogger: StartupFlowLogger = EatsStartupFlowLogger()

    /**
     * Wraps one StartupFlowImpl run in a Single. passportIdentity is the uid and credentials pair
     * from loadPassportIdentity, and either half may be null.
     */
    private fun startFlow(fetcher: StartupFetcher,
                          environment: EatsEnvironment,
                          passportIdentity: Pair<AccountUid?, ValueHolder?>
    ): Single<EatsSessionConfig> {
        // Reads the user id from the credentials holder when the flow asks for it, so a null
        // holder gives the flow a null user id.
        val userIdProvider = { passportIdentity.second?.value }
        // The ids and experiment buckets are read once per call, before the flow starts, and are
        // reused as they are in the success result.
        val installId = installIdProvider.installId
        val did = installIdProvider.deviceId
        val eb = experiments.experimentBuckets
        // A new flow is built for each call, so the actions bound below report only to this call's
        // emitter.
        val startupFlow = StartupFlowImpl(fetcher, userIdProvider, startupFlowLogger)
        // The actions are bound before start(), so the flow can reach the emitter from its first
        // callback.
        return Single.create { emitter ->
            startupFlow.bindActions(object : StartupFlow.Actions {
                override fun presentWelcomeScreen() {
                    val identity = startupFlow.identity
                    val parameters = startupFlow.startupParameters
                    if (DebugLog.isLoggingEnabled()) {
                        val message = "[eats] presentWelcomeScreen(identity=$identity, parameters=$parameters)"
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                    // Success needs both values. For example, an identity without startup
                    // parameters still ends as NotAuthorizedException.
                    if (identity != null && parameters != null) {
                        presentFeatureScreen(identity, parameters)
                    } else {
                        emitter.onError(NotAuthorizedException())
                    }
                }

                // This callback only logs. It does not complete the Single, which waits for a
                // later callback.
                override fun presentLoadingScreen() {
                    if (DebugLog.isLoggingEnabled()) {
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                                + " [eats] presentLoadingScreen()")
                    }
                }

                override fun presentError(response: StartupErrorResponse?, e: Throwable?) {
                    if (DebugLog.isLoggingEnabled()) {
                        // Logs status 0 when there is no response object.
                        val sc = response?.statusCode ?: 0
                        val msg = response?.body?.message
                        val message = "[eats] presentError(statusCode=$sc, message=$msg)"
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                    }
                    // The exception carries the error response, which may be null, and keeps e as
                    // its cause.
                    emitter.onError(EatsStartupException(response).initCause(e))
                }

                override fun refreshOAuthToken() {
                    if (DebugLog.isLoggingEnabled()) {
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                                + " [eats] refreshOAuthToken()")
                    }
                    // No token refresh is attempted here. The flow's request ends the Single with
                    // an ApiException carrying status 401.
                    emitter.onError(ApiException("eats/startup", 401))
                }

                override fun confirmPhoneNumber() {
                    if (DebugLog.isLoggingEnabled()) {
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                                + " [eats] confirmPhoneNumber")
                    }
                    // The exception carries the passport uid, which is null when no account was
                    // current.
                    emitter.onError(EatsPhoneRequiredException(passportIdentity.first))
                }

                override fun presentAuthError() {
                    if (DebugLog.isLoggingEnabled()) {
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                                + " [eats] presentAuthError")
                    }
                    emitter.onError(NotAuthorizedException())
                }

                override fun presentFeatureScreen(identity: Identity, params: StartupResponseJson.ParametersResponseJson) {
                    if (DebugLog.isLoggingEnabled()) {
                        Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                                + " [eats] presentFeatureScreen()")
                    }
                    // The fields come from different sources: the user id and OAuth token from the
                    // flow's identity, the device and install ids from the placeholders read
                    // earlier, the uid from passport, and the endpoints from the response with
                    // environment fallbacks.
                    val sessionConfig = EatsSessionConfig(
                        environment, Identity2(identity.taxiUserId, did, installId,
                        identity.oAuthToken, passportIdentity.first, eb),
                        EatsParametersFactory.create(environment, params))
                    emitter.onSuccess(sessionConfig)
                }
            })
            startupFlow.start()
            if (DebugLog.isLoggingEnabled()) {
                // Logs the user id held by the session storage, not the passport uid.
                val message = "[eats] startup start userId=${userRepository.userId}"
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    /**
     * Each call builds a new fetcher. The base URL, push token and user agent are passed as
     * lambdas, so the fetcher reads them when it calls them, and the language value is fixed at
     * "ru".
     */
    fun fetchStartup(environment: EatsEnvironment): Single<EatsSessionConfig> {
        val fetcher = StartupFetcher(executorService, { environment.baseUrl },
            installIdProvider, { googleKit.token }, { userAgentProvider.userAgent },
            { "ru" }, userRepository)
        // The passport lookup runs inside fromCallable, so nothing happens until subscription, and
        // an exception it throws becomes the Single's error instead of escaping from fetchStartup.
        return Single.fromCallable { loadPassportIdentity() }
            .flatMap { startFlow(fetcher, environment, it) }
    }

    private fun loadPassportIdentity(): Pair<AccountUid?, ValueHolder?> {
        val uid = passportApiFacade.currentUid
        // When no account is current, the login call is skipped and both halves of the pair are
        // null.
        val credentials = uid?.let { passportApiFacade.loginWithCredentials(uid, PassportCredentialsProvider.getCredentials(uid)) }
        return uid to credentials
    }

    private class EatsStartupFlowLogger : StartupFlowLogger {
        override fun onLateAuthInitiated() {
            if (DebugLog.isLoggingEnabled()) {
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name
                        + " [eats] onLateAuthInitiated()")
            }
        }

        /**
         * Only the error string is logged. The details and the request body are not used.
         */
        override fun onStartupError(error: String?, details: String?, requestBody: StartupRequestBody?) {
            if (DebugLog.isLoggingEnabled()) {
                val message = "[eats] onStartupError($error)"
                Log.d("Lessy", DebugLog.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }
}
