/*
 * Reports a count, given directly or taken from a collection's size.
 */
package com.yandex.passport.internal.report

internal class CollectionCountReport(count: Int) : ReportParam {
    override val name: String = "count"

    override val value: String = count.toString()

    /**
     * Only the size is read; the elements themselves are never inspected.
     */
    constructor(collection: Collection<*>) : this(collection.size)
}
