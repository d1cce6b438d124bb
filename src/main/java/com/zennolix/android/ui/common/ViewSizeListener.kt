/*
 * Exposes a width, a height and a refresh call.
 */
package com.zennolix.android.ui.common

interface ViewSizeListener {
    val viewWidth: Int
    val viewHeight: Int
    fun refresh()
}
