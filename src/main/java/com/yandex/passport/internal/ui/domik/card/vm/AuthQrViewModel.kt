/*
 * Feeds a loaded web card page into a URL restore interaction and exposes the outcome as LiveData.
 * Restored URIs go to urlData, and connection errors go to the inherited connectionErrorCodeEvent.
 * When there is no current account, the caller hands off to an account selector through the
 * injected launcher instead of restoring anything.
 */
package com.yandex.passport.internal.ui.domik.card.vm

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.helper.PersonProfileHelper
import com.yandex.passport.internal.interaction.UrlRestoreInteraction
import com.yandex.passport.internal.network.PassportUrlBuilder
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

internal class AuthQrViewModel(
    urlRestorer: PassportUrlBuilder,
    personProfileHelper: PersonProfileHelper,
    private val accountSelectorLauncher: ActivityResultLauncher<LoginProperties>
) : BaseWebCardViewModel() {

    val urlData: MutableLiveData<Uri> = NotNullMutableLiveData.create()

    /**
     * Results arrive through postValue, which LiveData accepts from any thread and delivers on the
     * main thread.
     */
    private val authViaQrInteraction = registerInteraction(
        UrlRestoreInteraction(
            urlRestorer,
            personProfileHelper,
            urlData::postValue,
            connectionErrorCodeEvent::postValue
        )
    )

    fun onLoaded(uri: Uri, account: MasterAccount) {
        authViaQrInteraction.restore(uri.toString(), account)
    }

    /**
     * Only launches the selector here; the selected account comes back through the launcher's own
     * result callback.
     */
    fun onNoCurrentAccount(loginProperties: LoginProperties) {
        accountSelectorLauncher.launch(loginProperties)
    }

}
