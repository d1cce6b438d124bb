/*
 * Carries a local push message's text, identifier and time interval for JSON.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalPushMessageFeatureConfig(
  val title: String,
  val body: String,
  val identifier: String,
  val timeInterval: Long
)
