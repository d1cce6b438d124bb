package com.zennolix.android.ui.common.dev

/**
 * Constant label text, returned unchanged on every call by this singleton.
 */
internal object AddLabel : Function0<String> {
    override fun invoke() = "add"
}
