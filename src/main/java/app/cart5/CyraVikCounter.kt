/*
 * Counts stored items that are not marked as checked in their attributes, caches the number and
 * publishes it on refresh. getCount recounts only while the cache is dirty and never emits.
 * refresh always recounts and pushes the result to subscribers of getCountChanges. Both methods
 * are synchronized, which guards the cache, the dirty flag and the shared checked property.
 */
package app.cart5

import androidx.annotation.WorkerThread
import app.webview.BooleanProperty
import app.webview.JsProperty
import app.util.CrashLogger
import app.util.describeThrowable
import com.zennolix.android.data.CyraVikRepository
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class CyraVikCounter(private val repositoryProvider: Lazy<CyraVikRepository>) {
    private val checkedFlag = BooleanProperty("checked")
    private val toBuyCountSubject = PublishSubject.create<Int>().toSerialized()
    /**
     * Consecutive equal counts are dropped, so the emissions 3, 3, 2 reach subscribers as 3, 2.
     */
    private val buyCount = toBuyCountSubject.distinctUntilChanged()

    private var cachedCount = -1
    private var dirty = true

    // Reads the "checked" flag from the item's attributes
    private fun isChecked(item: CyraVikItemDto): Boolean {
        // An item with empty attributes, or whose attributes fail to parse, counts as unchecked
        // and so adds to the total.
        return if (item.attrs.isNotEmpty()) {
            try {
                JsProperty.extract(item.attrs, checkedFlag)
                checkedFlag.value == true
            } catch (e: Throwable) {
                CrashLogger.d { e.describeThrowable() }
                false
            }
        } else {
            false
        }
    }

    // Counts the items that are not checked yet
    private fun recount(notify: Boolean) {
        val repository = repositoryProvider.value
        var result = 0
        repository.getItems(null).forEach { item ->
            if (!isChecked(item)) {
                ++result
            }
        }
        // Nothing sets dirty back to true, so after the first recount only refresh updates the
        // cached value.
        cachedCount = result
        dirty = false
        if (notify) {
            toBuyCountSubject.onNext(result)
        }
    }

    @Synchronized
    fun getCount(): Int {
        if (dirty) {
            recount(false)
        }
        return cachedCount
    }

    @Synchronized
    @WorkerThread
    fun refresh() {
        recount(true)
    }

    fun getCountChanges(): Observable<Int> {
        return buyCount
    }
}
