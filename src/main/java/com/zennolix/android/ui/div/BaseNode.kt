/*
 * Makes any two tree nodes equal when they wrap the very same Div instance, and hashes them by
 * that Div.
 */
package com.zennolix.android.ui.div

import com.yandex.div2.Div

abstract class BaseNode : DivTreeNode {
    abstract override val div: Div
    abstract override val parent: DivTreeNode?

    override fun equals(other: Any?): Boolean =
        this === other || other is DivTreeNode && div === other.div

    override fun hashCode(): Int = div.hashCode()
}
