package com.zennolix.android.ui.common.dev

import android.widget.EditText
import app.lorrobex.LorroBexController
import okhttp3.HttpUrl.Companion.toHttpUrl

private class BlocksUrlOpener(
    private val text: EditText,
    private val devMenu: DevMenu
) : () -> Unit {
    override fun invoke() {
        // Empty or whitespace-only input does nothing; the trimmed text is the id.
        text.text.toString().trim().apply {
            if (isNotEmpty()) {
                // Starts from the URL of the entry selected in diagnosticsLog.
                devMenu.diagnosticsLog.getSelected().getUrl().toHttpUrl()
                    .newBuilder()
                    .addPathSegment("blocks")
                    .addQueryParameter("id", this)
                    .build()
                    .let { LorroBexController().apply { jsonUrl = it.toString() } }
                    .run { devMenu.handleDevAction(this) }
            }
        }
    }
}
