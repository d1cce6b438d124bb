/*
 * Each copy bumps modCount, so equal groups still give unequal actions.
 */
package app.cart.groups

data class CreateShareAction(

    val group: BaseCartGroup? = null,
    val modCount: Int = 0

) {

    fun withGroup(group: BaseCartGroup?) = copy(group, modCount + 1)

    fun incrementModCount() = copy(group, modCount + 1)
}
