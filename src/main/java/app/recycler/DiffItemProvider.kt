/*
 * Supplies the ItemDiffCallback used to compare an object with others.
 */
package app.recycler

interface DiffItemProvider {
    val diffCallback: ItemDiffCallback<*>
}
