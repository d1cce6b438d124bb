package com.zennolix.android.ui.div

import androidx.annotation.MainThread
import jh.k0_2

/**
 * Tree nodes are only touched on the main thread.
 */
@MainThread
interface DivTreeNode {
    val parent: DivTreeNode?
    val div: k0_2
    fun bindView(dispatcher: DivNodeDispatcher)
}
