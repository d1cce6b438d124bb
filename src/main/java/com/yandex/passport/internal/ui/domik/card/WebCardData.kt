/*
 * Parcelable payloads for web cards: the push variant carries a uri, an account uid and whether
 * web auth is required, while the QR variant carries only the uri.
 */
package com.yandex.passport.internal.ui.domik.card

import android.net.Uri
import android.os.Parcelable
import com.yandex.passport.internal.entities.Uid
import kotlinx.parcelize.Parcelize

internal sealed class WebCardData : Parcelable {
    @Parcelize
    data class WebUrlPushData(
        val uri: Uri,
        val uid: Uid,
        val requireWebAuth: Boolean
    ) : WebCardData()

    @Parcelize
    data class AuthQrCardData(
        val uri: Uri,
    ) : WebCardData()
}
