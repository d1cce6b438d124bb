package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.api.AccountState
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

/**
 * An account state holds none of the web sign-in's switches, so the web sign-in runs with its
 * defaults.
 */
fun AccountState.toWebAmProperties(): WebAmProperties = WebAmProperties()
