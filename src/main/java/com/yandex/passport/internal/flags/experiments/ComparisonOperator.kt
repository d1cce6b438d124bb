/*
 * Maps the operator text of a comparison to an enum constant that the version and app-id checks
 * switch on.
 */
package com.yandex.passport.internal.flags.experiments

enum class ComparisonOperator(val operator: String) {
    EQUAL("="),
    LESS_OR_EQUAL("<="),
    MORE_OR_EQUAL(">="),
    NOT_EQUAL("!="),
    ;

    companion object {
        /**
         * Only "=", "<=" and ">=" are matched exactly; any other text, "!=" or an unknown symbol
         * alike, falls back to NOT_EQUAL.
         */
        fun parse(operator: String): ComparisonOperator =
            when (operator) {
                ComparisonOperator.EQUAL.operator -> EQUAL
                ComparisonOperator.LESS_OR_EQUAL.operator -> LESS_OR_EQUAL
                ComparisonOperator.MORE_OR_EQUAL.operator -> MORE_OR_EQUAL
                else -> NOT_EQUAL
            }
    }
}
