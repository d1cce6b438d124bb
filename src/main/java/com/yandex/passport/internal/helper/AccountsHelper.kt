package com.yandex.passport.internal.helper

import android.content.Context
import android.net.Uri
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.api.exception.PassportInvalidUrlException
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.FailedResponseException
import java.io.IOException
import org.json.JSONException

/**
 * Accepts a sign-in in a track for an account of this device (the AcceptAuthInTrack method): the
 * link's track_id and secret, the form keys of the client's magic-link commit, are committed with
 * the account's master token.
 */
class AccountsHelper(
    context: Context,
    private val environmentClients: EnvironmentClients,
    private val accountsRetriever: BootstrappedAccountsRetriever,
) {

    @Throws(
        IOException::class,
        JSONException::class,
        FailedResponseException::class,
        InvalidTokenException::class,
        PassportAccountNotFoundException::class,
        PassportInvalidUrlException::class,
    )
    fun authorizeByUrl(uid: Uid, uri: Uri): Boolean {
        val trackId = uri.getQueryParameter("track_id") ?: throw PassportInvalidUrlException("no track_id in $uri")
        val secret = uri.getQueryParameter("secret") ?: throw PassportInvalidUrlException("no secret in $uri")
        val masterAccount = accountsRetriever.retrieveAccounts().findByUid(uid) ?: throw PassportAccountNotFoundException(uid)
        environmentClients.getClient(uid.environment)
            .commitMultistepMagicLink(masterAccount.masterToken ?: throw InvalidTokenException(), trackId, secret)
        return true
    }
}
