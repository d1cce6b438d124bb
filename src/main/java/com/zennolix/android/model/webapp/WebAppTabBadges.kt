/*
 * Declares tab badge counts keyed by tab slug, readable as a snapshot list or an observable
 * stream.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import io.reactivex.Observable

interface WebAppTabBadges {
    data class Badge(val tabSlug: String, val badgeCount: Int)

    val badges: List<Badge>

    fun observeBadges(): Observable<List<Badge>>

    @AnyThread
    fun setBadgeCount(tabSlug: String, badgeCount: Int)

    @AnyThread
    fun clearBadge(tabSlug: String)
}
