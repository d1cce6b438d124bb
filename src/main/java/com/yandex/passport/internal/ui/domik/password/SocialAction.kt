/*
 * Adapts a no-argument function call to PasswordFragment.onSocialClick.
 */
package com.yandex.passport.internal.ui.domik.password

internal class SocialAction(private val fragment: PasswordFragment) :
    () -> Unit {

    override fun invoke() =
        fragment.onSocialClick()
}
