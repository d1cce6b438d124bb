/*
 * Summarizes a list of child accounts as one report parameter holding their count and primary
 * display names.
 */
package com.yandex.passport.internal.report

import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildInfoAccount

internal class FakeChildrenReport(accounts: List<ChildInfoAccount>) : ReportParam {
    override val name: String = "fake_children"

    override val value: String
    init {
        val prefix = "size=${accounts.size}:"
        // For example, two accounts named A and B give "size=2:A,B", and an empty list gives just
        // "size=0:".
        value = accounts.joinToString(separator = ",", prefix = prefix, transform = { it.primaryDisplayName })
    }
}
