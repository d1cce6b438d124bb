/*
 * A reusable tree node whose div and parent are set by the pool. Binding it reports a recycle to
 * the dispatcher and returns it to the pool.
 */
package com.zennolix.android.ui.div

import com.yandex.div2.Div

class PooledDivNode(private val pool: DivNodePool) : BaseNode() {

    private var divField: Div? = null
    private var parentNode: DivTreeNode? = null

    /**
     * Reading div before setDiv has been called with a non-null value throws.
     */
    override val div: Div
        get() = divField ?: error("div node is not initialized")

    override val parent: DivTreeNode?
        get() = parentNode

    override fun bindView(dispatcher: DivNodeDispatcher) {
        dispatcher.dispatchRecycle(this)
        pool.recycleNode(this)
    }

    fun setDiv(div: Div?) {
        divField = div
    }

    fun setParent(parent: DivTreeNode?) {
        parentNode = parent
    }
}
