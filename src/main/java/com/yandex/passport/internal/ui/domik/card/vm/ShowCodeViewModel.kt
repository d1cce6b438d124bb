/*
 * Drives two web card actions for an account given by Uid: restoring the URL of a loaded page, and
 * requesting a password change. Each action runs through its own interaction, and each reports
 * through LiveData. Restored URIs go to urlData, and change password data goes to
 * changePasswordUrlData. Connection errors from both interactions go to the shared
 * connectionErrorCodeEvent, so an observer of that stream cannot tell which action failed.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.UiLanguageProvider
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.ChangePasswordInteraction
import com.yandex.passport.internal.interaction.UrlRestoreInteraction2
import com.yandex.passport.internal.network.PassportUrlBuilder
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.suspicious.ChangePasswordData
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent

class ShowCodeViewModel internal constructor(
        accountsRetriever: BootstrappedAccountsRetriever,
        clientChooser: EnvironmentClients,
        contextUtils: UiLanguageProvider,
        urlRestorer: PassportUrlBuilder,
        personProfileHelper: PersonProfileHelper
) : BaseWebCardViewModel() {

    /**
     * Observable restored URL.
     */
    val urlData: MutableLiveData<Uri> = NotNullMutableLiveData.create()
    /**
     * The anonymous function objects only forward results with postValue, so the interaction may
     * report from a background thread.
     */
    private val showAuthCodeInteraction: UrlRestoreInteraction2 = registerInteraction(UrlRestoreInteraction2(
        urlRestorer,
        personProfileHelper,
        object : (Uri) -> Unit {
            override fun invoke(uri: Uri) {
                urlData.postValue(uri)
            }
        },
        object : (EventError) -> Unit {
            override fun invoke(eventError: EventError) {
                connectionErrorCodeEvent.postValue(eventError)
            }
        }
    ))

    /**
     * Observable change password data.
     */
    val changePasswordUrlData = SingleLiveEvent<ChangePasswordData>()
    /**
     * Shares personProfileHelper with the restore interaction and sends its errors to the same
     * connectionErrorCodeEvent as the restore path.
     */
    private val changePasswordInteraction: ChangePasswordInteraction = registerInteraction(ChangePasswordInteraction(
        accountsRetriever,
        clientChooser,
        contextUtils,
        personProfileHelper,
        object : (ChangePasswordData) -> Unit {
            override fun invoke(changePasswordData: ChangePasswordData) {
                changePasswordUrlData.postValue(changePasswordData)
            }
        },
        object : (EventError) -> Unit {
            override fun invoke(t: EventError) {
                connectionErrorCodeEvent.postValue(t)
            }
        })
    )

    /**
     * Starts the change password request.
     *
     * @param uid UID of current account.
     */
    fun onBeginChangePassoword(uid: Uid) {
        // Only the raw value of the Uid is passed on; results arrive later through
        // changePasswordUrlData or connectionErrorCodeEvent.
        changePasswordInteraction.requestChangePassword(uid.value)
    }

    /**
     * Starts url restoring. Called when web page is loaded.
     *
     * @param uid UID of current account.
     * @param uri original URL.
     */
    fun onLoaded(uid: Uid, uri: Uri) {
        // Unlike AuthQrViewModel, this restore takes the Uid and the Uri object itself, not an
        // account and a string.
        showAuthCodeInteraction.restore(uid, uri)
    }


}
