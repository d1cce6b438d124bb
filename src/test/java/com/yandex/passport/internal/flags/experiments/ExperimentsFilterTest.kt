package com.yandex.passport.internal.flags.experiments

import com.yandex.passport.internal.flags.experiments.ExperimentRestriction.IdRestriction
import com.yandex.passport.internal.flags.experiments.ExperimentRestriction.VersionRestriction
import org.junit.Assert.assertEquals
import org.junit.Test

// An experiment flag is dropped for an app whose version or id its restrictions rule out.
class ExperimentsFilterTest {
    private val filter = ExperimentsFilter(ExperimentsExcluder(currentVersion = 100, appId = "com.app"))
    private val flags = mapOf("exp" to "on", "other" to "1")

    private fun keeps(vararg restrictions: ExperimentRestriction) =
        filter.filterRestricted(restrictions.toList(), flags, "exp").containsKey("exp")

    @Test
    fun flagIsKeptOnlyWhenEveryRestrictionHolds() {
        assertEquals(true, keeps(VersionRestriction(ComparisonOperator.parse(">="), 90)))
        assertEquals(false, keeps(VersionRestriction(ComparisonOperator.parse("<="), 90)))
        assertEquals(false, keeps(VersionRestriction(ComparisonOperator.parse("="), 90)))
        assertEquals(false, keeps(VersionRestriction(ComparisonOperator.parse("!="), 100)))
        assertEquals(true, keeps(IdRestriction(ComparisonOperator.EQUAL, listOf("com.app", "x"))))
        assertEquals(false, keeps(IdRestriction(ComparisonOperator.EQUAL, listOf("x"))))
        assertEquals(false, keeps(IdRestriction(ComparisonOperator.NOT_EQUAL, listOf("com.app"))))
        assertEquals(false, keeps(VersionRestriction(ComparisonOperator.MORE_OR_EQUAL, 90), IdRestriction(ComparisonOperator.EQUAL, listOf("x"))))
        assertEquals(ComparisonOperator.NOT_EQUAL, ComparisonOperator.parse("<>"))

        val filtered = filter.filterRestricted(listOf(VersionRestriction(ComparisonOperator.EQUAL, 90)), flags, "exp")
        assertEquals(mapOf("other" to "1"), filtered)
        assertEquals(2, flags.size)
    }
}
