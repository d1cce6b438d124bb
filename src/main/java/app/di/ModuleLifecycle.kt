/*
 * Lets a module defer work until an AppComponent3 exists and is handed to its callback.
 */
package app.di

interface ModuleLifecycle {
    fun onComponentReady(block: (AppComponent3) -> Unit)
}
