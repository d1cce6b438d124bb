/*
 * Source of dev-menu items, built from a DevContext on a worker thread.
 */
package app.devmenu

import androidx.annotation.WorkerThread

interface ItemProvider {
    @WorkerThread
    fun provideItems(devContext: DevContext): Iterable<GroupedItem>
}
