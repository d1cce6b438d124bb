/*
 * Shorthands that report an ok or cancel status through a result handler.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

internal fun WebAmJsCommand.ResultHandler.sendOkStatus() = sendEvent(("status" to "ok"))

internal fun WebAmJsCommand.ResultHandler.sendCancelStatus() = sendEvent(("status" to "cancel"))
