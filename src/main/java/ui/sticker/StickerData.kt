/*
 * Describes one sticker's dp position, rotation, label, colours, text margin and hole flag.
 */
package ui.sticker

import androidx.annotation.ColorRes

data class StickerData(
    val left: Int,
    val top: Int,
    val angle: Float,
    val text: String,
    @ColorRes
    val textColor: Int,
    val hasHoles: Boolean,
    @ColorRes
    val backgroundColor: Int,
    val textMargin: Int,
)
