/*
 * Gives callers profile reads and updates, authorization and return URLs, and account syncs for
 * one account at a time, each keyed by Uid. Each call looks the master account up through
 * accountsRetriever and uses its master token against the environment-specific client or config
 * from clientChooser. getAuthUrlResult exchanges the token for a track id and host, which
 * buildReturnUrl and resolveAuthorizationUrl turn into a Uri. Sync calls are rate-limited through
 * a per-Uid timestamp history kept in preferencesStorage.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import android.net.Uri
import com.yandex.passport.api.exception.PassportAccountNotAuthorizedException
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.api.exception.PassportSyncLimitExceededException
import com.yandex.passport.common.TimeProvider
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.common.url.Url
import com.yandex.passport.common.util.CoroutineUtils
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.response.AuthUrlResult
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.storage.PreferenceStorage
import duration.Duration
import java.io.IOException
import org.json.JSONException

/**
 * Помощник по работе с информацией о пользователе.
 */
class PersonProfileHelper internal constructor(
    private val context: Context,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val clientChooser: EnvironmentClients,
    private val accountSynchronizer: AccountSynchronizer,
    private val preferencesStorage: PreferenceStorage,
    private val clock: TimeProvider,
    private val contextUtils: UiLanguageProvider,
    private val eventReporter: PassportAnalyticsReporter,
    private val authXTokenRequest: AuthXTokenRequest
) {
    companion object {
        /**
         * Length of the sliding window used by refreshAccountSync to count recent syncs per Uid.
         */
        private val SYNC_WINDOW: Duration = Duration(hours = 24)
    }

    /**
     * Exchanges the account's master token for a track id and host via AuthXTokenRequest, run
     * through CoroutineUtils.runSuspend from this non-suspend method. An unknown Uid throws
     * PassportAccountNotFoundException, and a missing master token throws
     * PassportAccountNotAuthorizedException before any request is made.
     */
    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class,
        PassportRuntimeUnknownException::class
    )
    private fun getAuthUrlResult(uid: Uid, returnUrl: String, yandexUid: String?): AuthUrlResult {
        val masterAccount =
            accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)

        val authXTokenResult = CoroutineUtils.runSuspend {
            authXTokenRequest.execute(
                AuthXTokenRequest.Params(
                    environment = uid.environment,
                    masterToken = masterAccount.masterToken ?: throw PassportAccountNotAuthorizedException(uid),
                    returnUrl = Url(returnUrl),
                    yandexUidCookieValue = yandexUid
                )
            )
        }

        // On failure, the five listed exception types are rethrown unchanged and any other cause
        // is wrapped in PassportRuntimeUnknownException, so callers only see the types declared
        // above.
        return authXTokenResult.fold(
            onSuccess = {
                AuthUrlResult(it.trackId, it.host)
            },
            onFailure = {
                when (it) {
                    is InvalidTokenException,
                    is IOException,
                    is PassportAccountNotFoundException,
                    is JSONException,
                    is FailedResponseException -> {
                        throw it
                    }
                    else -> throw PassportRuntimeUnknownException(it)
                }
            }
        )
    }

    /**
     * Возвращает информацию о пользователе.
     */
    @Throws(
        IOException::class,
        InvalidTokenException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class
    )
    fun getPersonProfile(uid: Uid, needDisplayNameVariants: Boolean, needSocialProfiles: Boolean): PersonProfile {
        val masterAccount =
            accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        // A missing master token becomes InvalidTokenException here, whereas getAuthUrlResult
        // reports the same case as PassportAccountNotAuthorizedException.
        return clientChooser.getClient(masterAccount.uid.environment)
            .getPersonProfile(masterAccount.masterToken ?: throw InvalidTokenException(), needDisplayNameVariants, needSocialProfiles)
    }

    @Throws(
        IOException::class,
        InvalidTokenException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class
    )
    fun buildAuthorizationUrl(uid: Uid): Uri {
        val frontendClient = clientChooser.getConfig(uid.environment)
        // The top-level domain depends on the current UI locale, so the same Uid can produce
        // different URLs on devices with different languages.
        val tld = frontendClient.getTld(contextUtils.locale)
        val url = frontendClient.returnUrl.toString()
        val builder = AuthorizationUrlProperties.AuthorizationUrlPropertiesBuilder()
        val authorizationUrlProperties = builder
            .withUid(uid)
            .withReturnUrl(url)
            .withTld(tld)
            .build()
        // Goes through resolveAuthorizationUrl, so this call is also reported to external
        // analytics.
        return resolveAuthorizationUrl(authorizationUrlProperties)
    }

    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class,
        PassportRuntimeUnknownException::class
    )
    fun buildReturnUrl(uid: Uid, returnUrl: String): Uri {
        val authUrlResult = getAuthUrlResult(uid, returnUrl, null)
        // Unlike resolveAuthorizationUrl, there is no fallback to a login URL here: a null host
        // fails the call.
        val host = authUrlResult.host ?: throw FailedResponseException("authUrlResult.host == null")
        return clientChooser.getConfig(uid.environment).buildUrlForHost(authUrlResult.trackId, host)
    }

    @Throws(
        InvalidTokenException::class,
        IOException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class
    )
    fun resolveAuthorizationUrl(
        properties: AuthorizationUrlProperties
    ): Uri {
        var resultUri: Uri? = null
        // Any exception is caught rather than propagated at once, so the analytics report below
        // runs for both success and failure.
        val exception = try {
            val authUrlResult = getAuthUrlResult(
                properties.uid,
                properties.accountName,
                properties.extras["yandexuid"]
            )
            val frontendClient = clientChooser.getConfig(properties.uid.environment)
            // A null or blank host means the URL is built from the track id plus the login;
            // otherwise the returned host is used directly.
            resultUri = if (authUrlResult.host.isNullOrBlank()) {
                frontendClient.buildUrlWithLogin(
                    authUrlResult.trackId,
                    properties.login
                )
            } else {
                frontendClient.buildUrlForHost(
                    authUrlResult.trackId,
                    authUrlResult.host
                )
            }
            // The try expression yields null only after resultUri has been assigned, so a null
            // exception implies a non-null resultUri.
            null
        } catch (e: Exception) {
            e
        }

        // The report is sent with the caught exception, or null on success, before the outcome
        // reaches the caller.
        eventReporter.reportExternalAnalytics(properties.uid, properties.extras, exception)

        // Rethrows the caught exception unchanged; otherwise returns the built Uri.
        return exception?.let { throw it } ?: resultUri!!
    }

    /**
     * Синхронизация аккаунта
     */
    @Throws(
        PassportSyncLimitExceededException::class,
        IOException::class,
        InvalidTokenException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class
    )
    /**
     * Allows at most 10 syncs per Uid within the last 24 hours, and beyond that throws
     * PassportSyncLimitExceededException without contacting the synchronizer.
     */
    fun refreshAccountSync(uid: Uid) {
        val now = clock.currentTimeMillis()
        // For example, with now = 100,000,000 ms and a window of 86,400,000 ms, clearTime is
        // 13,600,000. A timestamp exactly equal to it is dropped, because the filter below is
        // strict.
        val clearTime = now - SYNC_WINDOW.millis
        val history = preferencesStorage.getSyncHistory(uid)
        // Only timestamps inside the window are kept, so older entries are pruned from the stored
        // history on the next write.
        val timestamps = history.timestamps.filter { timestamp -> timestamp > clearTime }

        if (timestamps.size < 10) {
            // The attempt is recorded before the account lookup, so a call that then fails with
            // PassportAccountNotFoundException or a network error still counts toward the limit.
            preferencesStorage.getSyncHistory(uid).setTimestamps(timestamps + now)
            val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid)
                ?: throw PassportAccountNotFoundException(uid)
            // ignoreBackoff = true makes this explicit request bypass the synchronizer's backoff;
            // the limit above is the only throttle applied here.
            accountSynchronizer.synchronize(masterAccount.account, ignoreBackoff = true)
        } else {
            throw PassportSyncLimitExceededException()
        }
    }

    /**
     * Обновление информации о пользователе.
     */
    @Throws(
        IOException::class,
        InvalidTokenException::class,
        PassportAccountNotFoundException::class,
        JSONException::class,
        FailedResponseException::class
    )
    fun updatePersonProfile(
        uid: Uid,
        personProfile: PersonProfile
    ) {
        val masterAccount =
            accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        val client = clientChooser.getClient(masterAccount.uid.environment)
        val masterToken = masterAccount.masterToken ?: throw InvalidTokenException()
        // A track is created from the master token first and passed to the update call alongside
        // the same token.
        client.updatePersonProfile(
            client.createTrackWithUid(masterToken),
            masterToken,
            personProfile
        )
        // After the update succeeds, the stored account is synchronized with backoff ignored. A
        // failed update throws before this line, so no sync happens then.
        accountSynchronizer.synchronize(masterAccount.account, ignoreBackoff = true)
    }
}
