package com.zennolix.android.ui.common.bindings.ad

/**
 * Passes null to NativeAdResult and keeps the items replaceable.
 */
abstract class NativeAdListBase(items: List<AdfoxMediaItem>) : NativeAdResult(null), SliderAdResult {
    override var items = items
}
