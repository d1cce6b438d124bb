/*
 * Builds BindViewModel instances with the shared CardBindingModel and a SavedStateHandle supplied
 * by AbstractSavedStateViewModelFactory. That handle is seeded from defaultArgs or restored state,
 * which is where the view model's argument keys are read from.
 */
package com.yandex.payment.sdk.ui.bind

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.yandex.payment.sdk.model.CardBindingModel

internal class BindViewModelFactory(
    private val bindService: CardBindingModel,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * key and modelClass are ignored, and a BindViewModel is returned for any requested class.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return BindViewModel(bindService, handle) as T
    }
}
