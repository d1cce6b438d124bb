package com.zennolix.android.ui.div

import jh.k0_2

abstract class BaseNode : DivTreeNode {
    abstract override val div: k0_2
    abstract override val parent: DivTreeNode?

    override fun equals(other: Any?): Boolean =
        this === other || other is DivTreeNode && div === other.div

    override fun hashCode(): Int = div.hashCode()
}
