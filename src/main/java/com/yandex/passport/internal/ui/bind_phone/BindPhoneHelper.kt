/*
 * Binds a phone number to an account through the backend client for the track's environment.
 * startBinding submits the number and returns the updated track with the server result. resendSms
 * reruns it with the stored number, and confirmPhoneCode commits the code the user received. On
 * InvalidTokenException both paths mark the account's master token invalid and rethrow
 * FailedResponseException("oauth_token.invalid"). The track needs an environment, and a track id
 * by the time a submit or commit runs.
 */
package com.yandex.passport.internal.ui.bind_phone

import android.util.Pair
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.network.response.PhoneConfirmationResult
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase
import kotlinx.coroutines.withContext

internal class BindPhoneHelper(
    private val clientChooser: EnvironmentClients,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val suggestedLanguageUseCase: GetSuggestedLanguageUseCase,
    private val countrySuggestionUseCase: CountrySuggestionUseCase,
    private val coroutineDispatchers: CoroutineDispatchers
) {

    /**
     * Runs on the caller's thread, with no switch to the io dispatcher; a missing trackId makes
     * checkNotNull throw IllegalStateException before any request.
     */
    fun confirmPhoneCode(bindPhoneTrack: BindPhoneTrack, code: String) = try {
        clientChooser.getClient(bindPhoneTrack.requireEnvironment()).commitBindPhone(
            masterToken = bindPhoneTrack.masterToken,
            trackId = checkNotNull(bindPhoneTrack.trackId),
            code = code)
    } catch (e: InvalidTokenException) {
        // The account is looked up by uid among the retrieved accounts; if none matches,
        // invalidation is skipped but the exception is still thrown.
        accountsRetriever.retrieveAccounts().findByUid(bindPhoneTrack.uid)?.let {
            accountsUpdater.invalidateMasterToken(it, AccountUpdateSource.BIND_PHONE_COMMIT)
        }

        throw FailedResponseException("oauth_token.invalid")
    }

    /**
     * Only the confirmation result is returned; the updated track from startBinding is dropped.
     */
    suspend fun resendSms(bindPhoneTrack: BindPhoneTrack): PhoneConfirmationResult.BindPhoneConfirmationResult =
        startBinding(bindPhoneTrack, checkNotNull(bindPhoneTrack.phoneNumber)).second

    suspend fun startBinding(
        bindPhoneTrack: BindPhoneTrack,
        phoneNumber: String
    ): Pair<BindPhoneTrack, PhoneConfirmationResult.BindPhoneConfirmationResult> {
        var track = bindPhoneTrack
        val masterToken = bindPhoneTrack.masterToken
        try {
            val client = clientChooser.getClient(bindPhoneTrack.requireEnvironment())
            // A new track is created only while the track has no phone number, so a resend with a
            // stored number keeps the existing track id.
            if (track.phoneNumber == null) {
                track = track.withTrackId(withContext(coroutineDispatchers.io) {
                    client.createTrack("authorize", tag)
                })
            }
            // Language is requested even with a null trackId, while the country request below
            // requires one; getOrThrow rethrows either use case's failure.
            val language = suggestedLanguageUseCase.execute(GetSuggestedLanguageUseCase.Params(
                track.requireEnvironment(), track.trackId)).getOrThrow()
            val country = countrySuggestionUseCase.execute(CountrySuggestionUseCase.Params(
                track.requireEnvironment(), checkNotNull(track.trackId))).getOrThrow()
            val response = withContext(coroutineDispatchers.io) {
                clientChooser.getClient(track.requireEnvironment()).submitBindPhone(
                    masterToken = masterToken,
                    phoneNumber = phoneNumber,
                    displayLanguage = language,
                    country = country,
                    trackId = checkNotNull(track.trackId))
            }
            // The stored number ends up as response.number, and the track id comes from the
            // response.
            track = track.withPhoneNumber(phoneNumber)
                .withTrackId(response.trackId)
                .withPhoneNumber(response.number)
            return Pair(track, response)
        } catch (e: InvalidTokenException) {
            // Uses the track's own masterAccount directly, unlike confirmPhoneCode, which searches
            // by uid.
            accountsUpdater.invalidateMasterToken(track.masterAccount, AccountUpdateSource.BIND_PHONE_SUBMIT)

            throw FailedResponseException("oauth_token.invalid")
        }
    }

    companion object {
        private val tag: String? = null
    }
}
