/*
 * Adapts a no-argument function call to PasswordFragment.onAuthorizeByPassword.
 */
package com.yandex.passport.internal.ui.domik.password

internal class AuthorizeByPasswordAction(private val fragment: PasswordFragment) :
    () -> Unit {

    override fun invoke() =
        fragment.onAuthorizeByPassword()
}
