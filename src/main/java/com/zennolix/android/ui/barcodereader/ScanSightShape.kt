/*
 * Computes where the scanner's sight rectangle sits in a content area. Each shape derives the
 * rectangle's width and height from the content size, and getSightRect places the rectangle by
 * giving a fixed fraction of the leftover space to the left and to the top.
 */
package com.zennolix.android.ui.barcodereader

import android.graphics.Rect

enum class ScanSightShape(private val hBias: Double, private val vBias: Double) {
    square(0.5, 12.0 / 22) {
        override fun getWidth(contentWidth: Int, contentHeight: Int) = contentWidth * 0.5
        override fun getHeight(contentWidth: Int, contentHeight: Int) = contentWidth * 0.5
    },
    horizontal(0.5, 12.0 / 22) {
        override fun getWidth(contentWidth: Int, contentHeight: Int) = contentWidth * 0.8222222222222222

        override fun getHeight(contentWidth: Int, contentHeight: Int) = contentWidth * 0.5
    },
    vertical(0.5, 0.5634920634920635) {
        override fun getWidth(contentWidth: Int, contentHeight: Int) = contentWidth * 0.5

        override fun getHeight(contentWidth: Int, contentHeight: Int) = contentHeight * 0.5263157894736842
    };

    protected abstract fun getWidth(contentWidth: Int, contentHeight: Int): Double
    protected abstract fun getHeight(contentWidth: Int, contentHeight: Int): Double

    fun getSightRect(contentWidth: Int, contentHeight: Int): Rect {
        val w = getWidth(contentWidth, contentHeight)
        val h = getHeight(contentWidth, contentHeight)
        // Example for square in 1000x2000: w = h = 500, left = 0.5*500 = 250 and top = 12/22*1500
        // ≈ 818, giving Rect(250, 818, 750, 1318). Values are truncated toward zero, and top goes
        // negative whenever h exceeds contentHeight.
        val left = (hBias * (contentWidth - w)).toInt()
        val top = (vBias * (contentHeight - h)).toInt()

        return Rect(left, top, left + w.toInt(), top + h.toInt())
    }
}
