/*
 * Orders opening-hour intervals by start-time string, lexicographically, earliest first.
 */
package com.zennolix.android.model.entity

class IntervalStartComparator2 : Comparator<Shop.OpenHours.Interval> {
    override fun compare(e1: Shop.OpenHours.Interval, e2: Shop.OpenHours.Interval) =
        compareValues(e1.from, e2.from)
}
