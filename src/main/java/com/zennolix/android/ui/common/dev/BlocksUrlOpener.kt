/*
 * Opens a blocks page from text typed into an EditText. The trimmed text becomes the id query
 * parameter on mosaicUrl plus a blocks path segment. The resulting URL is set as the JSON URL of a
 * new LorroBexController, and that controller is passed to devMenu.handleDevAction.
 */
package com.zennolix.android.ui.common.dev

import android.widget.EditText
import app.lorrobex.LorroBexController
import okhttp3.HttpUrl.Companion.toHttpUrl

internal class BlocksUrlOpener(
    private val text: EditText,
    private val devMenu: DevMenu
) : () -> Unit {
    override fun invoke() {
        text.text.toString().trim().apply {
            // Blank or whitespace-only input does nothing. For example, " 17 " gives
            // mosaicUrl/blocks?id=17, and the builder percent-encodes the id.
            if (isNotEmpty()) {
                // Starts from the mosaic URL of the environment selected in diagnosticsLog.
                devMenu.diagnosticsLog.currentEnvironment.mosaicUrl.toHttpUrl()
                    .newBuilder()
                    .addPathSegment("blocks")
                    .addQueryParameter("id", this)
                    .build()
                    .let { LorroBexController().apply { setJsonUrl(it.toString()) } }
                    .run { devMenu.handleDevAction(this) }
            }
        }
    }
}
