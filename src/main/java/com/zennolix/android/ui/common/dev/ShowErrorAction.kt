/*
 * Shows the throwable as a toast, using ThrowableFormatter.describe for the message text.
 */
package com.zennolix.android.ui.common.dev

import rd.ThrowableFormatter

class ShowErrorAction(private val devMenu: DevMenu) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        devMenu.showToast(ThrowableFormatter.describe(it))
    }
}
