/*
 * Looks up the account for a numeric uid and builds a signed-in URL for changing the password. The
 * URL comes from the account's environment, that environment's frontend client config and the
 * current UI locale. requestChangePassword only schedules the work. The companion function then
 * reports back through one of three paths: the account-not-found code on errorEvent, a mapped
 * error to onError, or ChangePasswordData to onSuccess.
 */
package com.yandex.passport.internal.interaction

import android.net.Uri
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.properties.AuthorizationUrlProperties
import com.yandex.passport.internal.ui.ErrorMapper as CommonErrors
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.legacy.async.Task2

class ChangePasswordInteraction(
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val clientChooser: EnvironmentClients,
    private val contextUtils: UiLanguageProvider,
    private val personProfileHelper: PersonProfileHelper,
    private val onSuccess: (ChangePasswordData) -> Unit,
    private val onError: (EventError) -> Unit
) : BaseInteraction() {

    /**
     * Does not set loading to true itself. The registered task can later be cancelled through
     * clear().
     */
    fun requestChangePassword(uid: Long) {
        val task = Task2.runInBackground { loadChangePasswordUrl(this, uid) }
        addCancellable(task)
    }

    companion object {
        /**
         * Lives in the companion and takes the interaction explicitly, so the lambda passes `this`
         * in by hand.
         */
        private fun loadChangePasswordUrl(interaction: ChangePasswordInteraction, uid: Long) {
            val account = interaction.accountsRetriever.retrieveAccounts().findByUid(Uid.fromValue(uid))
            // A missing account is reported on errorEvent with a fixed code, not through onError,
            // and loading is reset before returning.
            if (account == null) {
                interaction.errorEvent.postValue(EventError("account.not_found", Exception("Account with uid $uid not found")))
                interaction.loading.postValue(false)
                return
            }

            val environment = account.uid.environment
            val frontendClient = interaction.clientChooser.getConfig(environment)
            val locale = interaction.contextUtils.locale
            val url: Uri

            // onSuccess is called inside this try, so an exception thrown by the success callback
            // is also mapped and sent to onError.
            try {
                url = interaction.personProfileHelper.resolveAuthorizationUrl(
                    AuthorizationUrlProperties.AuthorizationUrlPropertiesBuilder()
                        .withUid(account.uid)
                        .withReturnUrl(frontendClient.returnUrl.toString())
                        .withTld(frontendClient.getTld(locale))
                        .build()
                )
                interaction.onSuccess(ChangePasswordData(url.toString(), frontendClient.returnUrl, environment))
            } catch (t: Exception) {
                // The exception is turned into an EventError by a fresh ErrorMapper. Only failure
                // paths post loading = false; on success, resetting it is left to the caller.
                interaction.onError(CommonErrors().exceptionToErrorCode(t))
                interaction.loading.postValue(false)
            }

        }
    }
}
