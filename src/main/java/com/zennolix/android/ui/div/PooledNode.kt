/*
 * A reusable tree node whose Div, parent and children are filled in through setters by whoever
 * takes it from a DivNodePool. bindView recycles the children first, dispatches recycle for
 * itself, then returns itself to the pool; reading div before setDiv, or after setDiv(null),
 * throws.
 */
package com.zennolix.android.ui.div

import com.yandex.div2.Div

class PooledNode(
    private val pool: DivNodePool
) : BaseNode() {

    private var divNode: Div? = null
    private var childNodes = listOf<DivTreeNode>()
    private var parentNode: DivTreeNode? = null

    override val div get() = divNode ?: throw IllegalStateException("div node is not initialized")
    override val parent get() = parentNode

    override fun bindView(dispatcher: DivNodeDispatcher) {
        for (i in childNodes.indices) {
            childNodes[i].bindView(dispatcher)
        }
        dispatcher.dispatchRecycle(this)
        pool.recycleBlock(this)
    }

    fun setDiv(div: Div?) {
        divNode = div
    }

    fun setChildren(children: List<DivTreeNode>) {
        childNodes = children
    }

    fun setParent(parent: DivTreeNode?) {
        parentNode = parent
    }
}
