/*
 * Gives screens narrow access to two host-activity services: the 3-DS web view delegate factory
 * and license-link intents.
 */
package com.yandex.payment.sdk.ui.common

import android.content.Intent
import android.net.Uri
import com.yandex.payment.sdk.ui.view.Card3DSWebViewDelegateFactory

internal class ActivityIntegrationCallbacks(private val activity: PublicApiActivity) {

    /**
     * The getter asks the activity again on every read; the value is not cached.
     */
    val card3DSWebViewDelegateFactory: Card3DSWebViewDelegateFactory
        get() = activity.getCard3DSWebViewDelegateFactory()

    fun getLicenseLinkIntent(uri: Uri): Intent {
        return activity.getLicenseLinkIntent(uri)
    }
}
