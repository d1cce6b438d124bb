/*
 * Clock read for event timestamps, tracked durations and id generation.
 */
package bridarel.analytics

interface TimeProvider {
    fun now(): Long
}
