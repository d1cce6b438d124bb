/*
 * Adapts a no-argument function call to PasswordFragment.onNeoPhonishRestore.
 */
package com.yandex.passport.internal.ui.domik.password

internal class NeoPhonishRestoreAction(private val fragment: PasswordFragment) : () -> Unit {

    override fun invoke() =
        fragment.onNeoPhonishRestore()
}
