/*
 * A main-thread Div tree node with an optional parent link, which binds its view through a
 * dispatcher.
 */
package com.zennolix.android.ui.div

import androidx.annotation.MainThread
import com.yandex.div2.Div

@MainThread
interface DivTreeNode {
    val parent: DivTreeNode?
    val div: Div
    fun bindView(dispatcher: DivNodeDispatcher)
}
