/*
 * Holds a list of tabs, each with text fields and a Background, which Moshi builds from JSON with
 * empty defaults.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppBar(val tabs: List<Tab> = listOf()) {
    fun hasTabs() = tabs.isNotEmpty()
    @JsonClass(generateAdapter = true)
    class Tab(
        val deeplink: String = "",
        val slug: String = "",
        val title: String = "",
        val iconUrl: String = "",
        val background: Background = Background()
    ) {
        // Two tabs are equal when their slugs match, so collections treat tabs that share a slug
        // as duplicates.
        override fun equals(other: Any?) = other === this || other is Tab && other.slug == slug
        override fun hashCode() = slug.hashCode()
        override fun toString() = "$slug -> $deeplink"
    }

    @JsonClass(generateAdapter = true)
    class Background(val color: String = "")

    /**
     * Equality delegates to the tab lists, which compare element by element in order using slug
     * equality.
     */
    override fun equals(other: Any?) = other === this || other is AppBar && other.tabs == tabs
    override fun hashCode() = tabs.hashCode()
    override fun toString() = tabs.toString()
}
