/*
 * Adapts a no-argument function call to PasswordFragment.onAuthorizeByMagicLink.
 */
package com.yandex.passport.internal.ui.domik.password

internal class AuthorizeByMagicLinkAction(private val fragment: PasswordFragment) : () -> Unit {

    override fun invoke() =
        fragment.onAuthorizeByMagicLink()
}
