/*
 * Keeps one ErrorCollector per tag id, creating it on the first request. Every lookup replaces
 * that collector's data errors with those of the given data, while holding the map's lock.
 */
package app.errors3

import com.yandex.div2.DivData
import com.yandex.div.DivDataTag

open class ErrorCollectorRegistry {

    private val collectors = mutableMapOf<String, ErrorCollector>()

    open fun collectorFor(tag: DivDataTag, divData: DivData?): ErrorCollector {
        return synchronized(collectors) {
            collectors.getOrPut(tag.id) { ErrorCollector() }
                .also { it.setDataErrors(divData) }
        }
    }

}
