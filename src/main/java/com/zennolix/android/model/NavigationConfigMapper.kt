/*
 * Turns the calibrator's navigation config into a MainScreenConfig. buildTabs rejects an empty tab
 * list, resolves each tab's deeplink to a root screen and wraps the tabs in a TabBarModel, while
 * createNavigation passes the search bar, app bar and unilinks through unchanged. Tab-building
 * failures surface as ConfigValidationException.
 */
package com.zennolix.android.model

import android.net.Uri
import com.zennolix.android.dto.CalibratorResponse
import com.zennolix.android.dto.TabBarConfig
import com.zennolix.android.model.calibrator.ConfigValidationException
import com.zennolix.android.model.calibrator.Features2 as Features
import com.zennolix.android.ui.common.navigation.CalibratorTabStack
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import java.util.Locale
import app.navigation.DeepLinkRouter
import app.navigation.FontWeight

class NavigationConfigMapper(private val deepLinkManager: DeepLinkRouter) {

  fun createNavigation(
    config: CalibratorResponse.NavigationConfig,
    features: Features
  ): MainScreenConfig {
    val tabs = buildTabs(config.tabBar.tabs, config.tabBar.fontWeight, features)
    return MainScreenConfig(tabs, config.searchBar, config.appBar, config.unilinks)
  }

  fun buildTabs(
    tabs: List<TabBarConfig.Tab>,
    fontWeight: String?,
    features: Features
  ): TabBarModel {
    if (tabs.isEmpty()) {
      throw ConfigValidationException("Navigation", "Tabs is empty")
    }
    try {
      // The name is matched to FontWeight after upper-casing, e.g. "bold" becomes BOLD; a null
      // name gives null, and an unknown name throws and is reported as Unknown error.
      val weight = fontWeight?.let { FontWeight.valueOf(it.toUpperCase(Locale.ROOT)) }
      return tabs.map { t ->
        val stack = CalibratorTabStack(
          slug = t.slug,
          title = t.title,
          fontWeight = weight,
          iconActiveUrl = t.icon.selected,
          iconNormalUrl = t.icon.normal,
          rootController = deepLinkManager.resolveScreen(Uri.parse(t.deeplink), features)
        )
        TabBarModel.TabItem(t, stack)
      }.let(::TabBarModel)
    } catch (e: Throwable) {
      val reason = when (e) {
        is DeepLinkError.DestinationNotExist -> "Unknown deeplink destination: ${e.uri}"
        is DeepLinkError.JsonParseError -> "Invalid json format: ${e.uri}"
        else -> "Unknown error"
      }
      throw ConfigValidationException("Navigation", reason).initCause(e)
    }
  }
}
