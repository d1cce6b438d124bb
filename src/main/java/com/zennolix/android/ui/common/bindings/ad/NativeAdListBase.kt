package com.zennolix.android.ui.common.bindings.ad

/**
 * Keeps the items replaceable.
 */
abstract class NativeAdListBase(items: List<AdfoxMediaItem>) : NativeAdResult(), SliderAdResult {
    override var items = items
}
