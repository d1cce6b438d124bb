/*
 * Collects errors and warnings for one data set and pushes the combined state to observers after
 * every change. Errors that come from the data and errors added at runtime are kept in separate
 * lists. They are merged into one list before each notification, data errors first.
 */
package app.errors3

import com.yandex.div.core.Disposable
import com.yandex.div2.DivData

open class ErrorCollector {

    private val observers = mutableSetOf<(dataErrors: List<Throwable>, warnings: List<Throwable>) -> Unit>()

    private val errors = mutableListOf<Throwable>()
    private var dataErrors = mutableListOf<Throwable>()
    private var mergedErrors = mutableListOf<Throwable>()
    private var warnings = mutableListOf<Throwable>()

    private fun notifyObservers() {
        // Every observer receives this same list instance, which is rebuilt in place on each call.
        mergedErrors.clear()
        mergedErrors.addAll(dataErrors)
        mergedErrors.addAll(errors)
        observers.forEach { it(mergedErrors, warnings) }
    }

    open fun setDataErrors(divData: DivData?) {
        dataErrors.clear()
        dataErrors.addAll(divData?.errors.orEmpty())
        notifyObservers()
    }

    /**
     * Data errors survive this call; only setDataErrors replaces them.
     */
    open fun clearErrors() {
        errors.clear()
        warnings.clear()
        notifyObservers()
    }

    open fun addError(e: Throwable) {
        errors.add(e)
        notifyObservers()
    }

    open fun addWarning(warning: Throwable) {
        warnings.add(warning)
        notifyObservers()
    }

    open fun observe(observer: (errors: List<Throwable>, warnings: List<Throwable>) -> Unit): Disposable {
        observers.add(observer)
        // A new observer gets the current state at once. Before the first notification,
        // mergedErrors is empty.
        observer(mergedErrors, warnings)
        return Disposable {
            observers.remove(observer)
        }
    }

    open fun warningsIterator(): Iterator<Throwable> = warnings.listIterator()

}
