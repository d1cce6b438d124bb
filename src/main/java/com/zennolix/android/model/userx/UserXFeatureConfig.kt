/*
 * Remote UserX switch plus tab slugs and web-app names to hide, all defaulting to off or empty.
 */
package com.zennolix.android.model.userx

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserXFeatureConfig(
  val isEnabled: Boolean = false,
  val tabsToHide: Set<String> = emptySet(),
  val webAppsToHide: Set<String> = emptySet()
)
