package com.yandex.passport.internal

import org.junit.Assert.assertEquals
import org.junit.Test

// Stored account rows are compared with the system's by name: each name is added, updated, removed
// or skipped, and a changed master token is reported besides the update.
class AccountRowsDiffTest {
    private fun row(name: String, token: String?, meta: String? = null) =
        AccountRow(name, token, "1", "{}", meta, null, null, null, null)

    @Test
    fun rowsAreSortedByNameIntoTheirKind() {
        val diff = AccountRowsDiff.diff(
            listOf(row("kept", "t"), row("meta", "t"), row("token", "t"), row("gone", "t")),
            listOf(row("kept", "t"), row("meta", "t", "m"), row("token", "t2"), row("new", null))
        )
        assertEquals(listOf("new"), diff.added.map { it.name })
        assertEquals(setOf("meta", "token"), diff.updated.map { it.name }.toSet())
        assertEquals(listOf("token"), diff.masterTokenUpdated.map { it.name })
        assertEquals(listOf("gone"), diff.removed.map { it.name })
        assertEquals(listOf("kept"), diff.skipped.map { it.name })
    }
}
