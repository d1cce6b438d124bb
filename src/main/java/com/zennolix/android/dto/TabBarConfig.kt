/*
 * Describes a tab bar as a list of tabs, each with a slug, title, deeplink and icon pair, plus an
 * optional font weight; every field has a default.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TabBarConfig(
    val tabs: List<Tab> = listOf(),
    val fontWeight: String? = null
) {
  @JsonClass(generateAdapter = true)
  class Tab(
      val slug: String = "",
      val title: String = "",
      val deeplink: String = "",
      val icon: TabIcon = TabIcon()
  ) {
    @JsonClass(generateAdapter = true)
    class TabIcon(
        val normal: String = "",
        val selected: String = ""
    )
  }
}
