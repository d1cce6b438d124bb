/*
 * Builds two-line text: prefix plus Url, then devMenu.buildUrl(first, second). For example, the
 * prefix api gives the label apiUrl.
 */
package com.zennolix.android.ui.common.dev

internal class UrlInfoText(private val prefix: String, private val devMenu: DevMenu, private val first: String, private val second: String) : (() -> String) {
    override fun invoke() = "${prefix}Url\n${devMenu.buildUrl(first, second)}"
}
