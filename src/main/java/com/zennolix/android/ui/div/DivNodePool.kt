/*
 * Recycles tree node objects through two fixed-capacity androidx SimplePools: up to 36
 * PooledDivNode and 24 PooledNode instances. An obtain call reuses a pooled instance when one is
 * free, or else builds a new one bound to this pool, and then attaches the parent and div. A
 * recycle call detaches both before the instance goes back.
 */
package com.zennolix.android.ui.div

import androidx.core.util.Pools
import com.yandex.div2.Div

class DivNodePool {
    private val nodePool = Pools.SimplePool<PooledDivNode>(36)
    private val blockPool = Pools.SimplePool<PooledNode>(24)

    fun obtainNode(div: Div, parent: DivTreeNode?): PooledDivNode =
        (nodePool.acquire() ?: PooledDivNode(pool = this))
            .apply {
                setParent(parent)
                setDiv(div)
            }

    fun obtainBlock(div: Div, parent: DivTreeNode?): PooledNode =
        (blockPool.acquire() ?: PooledNode(pool = this))
            .apply {
                setParent(parent)
                setDiv(div)
            }

    fun recycleNode(node: PooledDivNode) {
        node.apply {
            setParent(null)
            setDiv(null)
        }
        // SimplePool.release throws if this instance is already in the pool, so recycle each node
        // once. Once all slots are taken, the node is simply dropped.
        nodePool.release(node)
    }

    fun recycleBlock(node: PooledNode) {
        node.apply {
            setParent(null)
            setDiv(null)
            // Children are cleared as well, so a reused block never exposes an old subtree.
            setChildren(emptyList())
        }
        blockPool.release(node)
    }

}
