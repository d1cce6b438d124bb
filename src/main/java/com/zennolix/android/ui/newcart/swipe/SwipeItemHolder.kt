/*
 * Contract for swipeable rows, giving their controller and hint view.
 */
package com.zennolix.android.ui.newcart.swipe

interface SwipeItemHolder {
    val swipeController: SwipeController
    val swipeView: SwipeHintView
}
