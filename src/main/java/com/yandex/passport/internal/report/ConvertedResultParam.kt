/*
 * Reports a Result under the name result: success goes through the converter, which defaults to
 * toString, and failure becomes error: plus the exception message.
 */
package com.yandex.passport.internal.report

internal class ConvertedResultParam<T>(
    result: Result<T>,
    private val converter: (T) -> String = ToStringConverter
) : ReportParam {

    override val name: String = "result"

    override val value: String = result.fold(converter) { "error:${it.message}" }

    private object ToStringConverter : (Any?) -> String {
        override fun invoke(p1: Any?) = p1.toString()
    }
}
