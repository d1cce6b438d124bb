/*
 * Decides what the logout bottom sheet does and publishes each decision as an event on a shared
 * flow. start stores the properties and, after a short delay, either shows the choice buttons or
 * goes straight to a client-token logout. wish then maps the user's choice to a collapse or logout
 * event built from the stored properties, so start must run before any logout wish.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.ui.challenge.logout.LogoutAccountHelper
import duration.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class LogoutBottomsheetViewModel : ViewModel() {
    private val component: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
    /**
     * A replay of one keeps the latest event, so a collector that subscribes after an emit still
     * receives it.
     */
    private val mutableFlow = MutableSharedFlow<BottomsheetEvent>(1)
    val flow: SharedFlow<BottomsheetEvent> get() = mutableFlow
    lateinit var currentProperties: LogoutProperties

    private suspend fun logic(properties: LogoutProperties) {
        // Buttons appear only for white-label properties with advanced logout enabled. For
        // example, canLogoutOnDevice false gives ShowButtons(true), which selects the Yandex-apps
        // label.
        if (properties.isWhiteLabel && component.features.getAdvancedLogout().isEnabled) {
            mutableFlow.emit(BottomsheetEvent.ShowButtons(!properties.canLogoutOnDevice))
        } else {
            mutableFlow.emit(BottomsheetEvent.Logout(properties, LogoutAccountHelper.DROP_CLIENT_TOKEN))
        }
    }

    fun start(properties: LogoutProperties) {
        currentProperties = properties
        viewModelScope.launch {
            // Short pause before deciding what the sheet shows
            delay(Duration(0, 0, 0, 20).millis)
            logic(properties)
        }
    }

    fun wish(wish: BottomsheetWish) {
        when (wish) {
            BottomsheetWish.CANCEL, BottomsheetWish.COLLAPSE -> viewModelScope.launch {
                mutableFlow.emit(BottomsheetEvent.CollapseEvent)
            }
            BottomsheetWish.LOGOUT_THIS_APP -> viewModelScope.launch {
                mutableFlow.emit(
                    BottomsheetEvent.Logout(currentProperties, LogoutAccountHelper.DROP_CLIENT_TOKEN)
                )
            }
            // The all-apps choice drops the X token instead of the client token.
            BottomsheetWish.LOGOUT_ALL_APPS -> viewModelScope.launch {
                mutableFlow.emit(BottomsheetEvent.Logout(currentProperties, LogoutAccountHelper.DROP_X_TOKEN))
            }
        }
    }
}
