/*
 * Events the logout bottom sheet's view model emits: show the choice buttons, run a logout with
 * given properties and helper, or collapse the sheet.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import com.yandex.passport.internal.properties.LogoutProperties
import com.yandex.passport.internal.ui.challenge.logout.LogoutAccountHelper

internal sealed interface BottomsheetEvent {
    data class ShowButtons(val showYandex: Boolean) : BottomsheetEvent
    data class Logout(val properties: LogoutProperties, val behaviour: LogoutAccountHelper) :
        BottomsheetEvent
    object CollapseEvent : BottomsheetEvent
}
