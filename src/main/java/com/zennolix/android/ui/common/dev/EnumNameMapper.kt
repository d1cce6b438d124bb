/*
 * Maps a LoginProvider to its enum constant name, used as display text.
 */
package com.zennolix.android.ui.common.dev

import app.auth.LoginProvider

object EnumNameMapper : (LoginProvider) -> String {
    override fun invoke(it: LoginProvider): String = it.name
}
