/*
 * Adapts a no-argument function call to PasswordFragment.onAuthorizeBySms.
 */
package com.yandex.passport.internal.ui.domik.password

internal class AuthorizeBySmsAction(private val fragment: PasswordFragment) : () -> Unit {

    override fun invoke() =
        fragment.onAuthorizeBySms()
}
