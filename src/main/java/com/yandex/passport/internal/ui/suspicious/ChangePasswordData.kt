/*
 * Carries a change-password URL, its return URI and the target environment.
 */
package com.yandex.passport.internal.ui.suspicious

import android.net.Uri
import com.yandex.passport.internal.Environment

data class ChangePasswordData(
    val url: String,
    val returnUrl: Uri,
    val environment: Environment
)
