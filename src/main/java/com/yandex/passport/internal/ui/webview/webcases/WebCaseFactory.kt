package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.network.client.EnvironmentClients

/**
 * Builds the [WebCase] of a [WebCaseType] from the screen's parameters.
 */
class WebCaseFactory(clientChooser: EnvironmentClients) {

    fun create(type: WebCaseType, params: WebCaseParams): WebCase = when (type) {
        WebCaseType.VIEW_LEGAL -> UrlCase(params)
        WebCaseType.SOCIAL_AUTH, WebCaseType.MAIL_OAUTH, WebCaseType.BIND_SOCIAL_WEB -> SocialWebCases(params, type)
        WebCaseType.NATIVE_SOCIAL_AUTH -> NativeSocialWebCases(params)
        WebCaseType.CHANGE_PASSWORD -> WebCaseUrls(params)
        WebCaseType.WEB_RESTORE_PASSWORD -> RestorePasswordWebCase(params)
        WebCaseType.PAYMENT_AUTH -> OpenUrlWebCase(params)
    }

    companion object {
        fun createBindSocialArguments(configuration: SocialConfiguration, masterToken: MasterToken): Bundle =
            SocialWebCases.createArguments(configuration).apply {
                putParcelable(SocialWebCases.KEY_MASTER_TOKEN, masterToken)
            }
    }
}
