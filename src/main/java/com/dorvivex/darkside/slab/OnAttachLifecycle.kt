/*
 * Attaches to the placeholder on construction. On onAttach it runs the callback with the
 * placeholder and then calls detach().
 */
package com.dorvivex.darkside.slab

internal class OnAttachLifecycle(
    private val wrapped: SlabPlaceholderView,
    private val onAttachCallback: (SlabPlaceholderView) -> Unit
) : SlabAttachHelper() {
    init {
        attach(wrapped)
    }

    override fun onAttach() {
        super.onAttach()
        onAttachCallback(wrapped)
        detach()
    }
}
