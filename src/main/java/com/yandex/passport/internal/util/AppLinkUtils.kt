/*
 * Returns the app link's "D" query parameter, or null when it is absent.
 */
package com.yandex.passport.internal.util

import android.net.Uri

fun Uri.deviceIdFromAppLink(): String? {
    return getQueryParameter("D")
}
