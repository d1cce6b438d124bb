package com.yandex.passport.internal.ui.authsdk

import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult
import com.yandex.passport.internal.ui.EventError

/**
 * The auth SDK screen as AuthSdkPresenter's UI states drive it.
 */
internal interface AuthSdkView {

    fun showProgress(account: MasterAccount?)

    fun showContent(permissions: ExternalApplicationPermissionsResult, account: MasterAccount)

    fun onErrorCode(error: EventError, account: MasterAccount)

    fun onResultReceived(result: AuthSdkResultContainer)

    fun onDeclined()
}
