/*
 * Holds callbacks back until a component is attached, then runs them in registration order; after
 * that, new callbacks run at once.
 */
package app.di

class ModuleHolder internal constructor() : ModuleLifecycle {
    private var moduleFacade: AppComponent3? = null
    private val deferred: MutableList<(AppComponent3) -> Unit> = mutableListOf()

    override fun onComponentReady(block: (AppComponent3) -> Unit) {
        val facade = moduleFacade
        if (facade != null) {
            block(facade)
        } else {
            deferred.add(block)
        }
    }

    fun attachModule(impl: AppComponent3) {
        // The facade is set before draining, so a block that registers another block runs it
        // immediately instead of appending to the list being iterated.
        moduleFacade = impl
        deferred.forEach { it(impl) }
    }
}
