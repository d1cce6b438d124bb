/*
 * User choices that the sheet's view model turns into collapse or logout events.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

enum class BottomsheetWish { COLLAPSE, CANCEL, LOGOUT_THIS_APP, LOGOUT_ALL_APPS }
