/*
 * Describes a slider's orientation, optional title and slide items.
 */
package com.zennolix.android.ui.common.bindings.ad

interface SliderAdResult {
    val isVertical: Boolean
    val title: String?
    val items: List<AdfoxMediaItem>
}
