/*
 * Holds the list of apps for the open-with dialog. loadApps starts the registered
 * OpenWithInteraction, whose handler posts the loaded items into emailClientData for observers.
 */
package com.yandex.passport.internal.ui.domik.openwith

import android.content.Context
import com.yandex.passport.internal.interaction.OpenWithInteraction
import com.yandex.passport.internal.ui.base.BaseViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData

class OpenWithViewModel(applicationContext: Context) : BaseViewModel() {

    /**
     * The empty initial list means observers never see null, even before loading finishes.
     */
    val emailClientData = NotNullMutableLiveData.create(emptyList<OpenWithItem>())

    private val loadEmailClientsInteraction = registerInteraction(
        OpenWithInteraction(applicationContext, ItemsLoadedHandler())
    )

    fun loadApps() {
        loadEmailClientsInteraction.load2()
    }

    private inner class ItemsLoadedHandler: (List<OpenWithItem>) -> Unit {
        override fun invoke(items: List<OpenWithItem>) {
            // postValue may be called from any thread. If several posts happen before the main
            // thread runs, only the last list is delivered.
            emailClientData.postValue(items)
        }
    }
}
