/*
 * Reports one experiment's value under experiments_ plus its name; a null value becomes the text
 * null.
 */
package com.yandex.passport.internal.report

class ExperimentParam(
    experiment: String,
    value: Any?
) : ReportParam {

    override val name: String = "experiments_$experiment"

    override val value: String = value.toString()
}
