package com.zennolix.android.model.inapps.ads

/**
 * The rtb-js feature: the web app's base URL and the URL of its layout file.
 */
class RtbJsFeatureConfig(
    val baseUrl: String,
    val fileUrl: String
)
