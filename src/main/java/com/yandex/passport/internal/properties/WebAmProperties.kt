package com.yandex.passport.internal.properties

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the web sign-in is run for one login: whether it may run at all, whether it overrides the
 * restriction on it, what a failure of it does, and the test id sent with it.
 */
@Parcelize
data class WebAmProperties(
    val isEnabled: Boolean = true,
    val overridesRestriction: Boolean = false,
    val ignoreWebAmFailure: Boolean = false,
    val ignoreBackToNativeFallback: Boolean = false,
    val testId: String? = null,
) : Parcelable
