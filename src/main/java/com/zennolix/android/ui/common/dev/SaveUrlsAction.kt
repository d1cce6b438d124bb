/*
 * Saves an edited base URL and query for one category and key into the diagnostics log. Each value
 * is written only if it differs from its initial value, and the base URL only if it also parses.
 * When anything was written, the dev menu's top screen is replaced with freshly built items and
 * the items are reloaded.
 */
package com.zennolix.android.ui.common.dev

import android.widget.EditText
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class SaveUrlsAction(private val baseUrlField: EditText, private val queryField: EditText,
                             private val initialBaseUrl: String, private val devMenu: DevMenu,
                             private val category: String, private val key: String, private val initialQuery: String)
    : () -> Unit {
    override fun invoke() {
        val baseUrl = baseUrlField.text.toString().toHttpUrlOrNull()?.run { "${toString().trimEnd('/')}/" }
        // the placeholder host only lets the query text be parsed as a URL
        val query = ("http://host/?" + queryField.text).toHttpUrlOrNull()?.query ?: ""
        // Records whether either value was written, so the menu is rebuilt at most once per call.
        var isDirty = false
        if (baseUrl != null && baseUrl != initialBaseUrl) {
            devMenu.diagnosticsLog.setUrl(category, key, baseUrl)
            isDirty = true
        }
        // Unlike the base URL, the query is compared even when empty, so clearing the field writes
        // an empty query.
        if (query != initialQuery) {
            devMenu.diagnosticsLog.setQuery(category, key, query)
            isDirty = true
        }
        if (isDirty) {
            devMenu.view?.replaceTop(devMenu.getDevMenuItems())
            devMenu.reloadItems(true)
        }
    }
}
