/*
 * Sorting with it leaves the earliest message last, where PushStorage.pollDue reads it.
 */
package app.localpush

// Orders messages latest first
class MessageTimeComparator : Comparator<LocalPushMessage> {
    override fun compare(msg1: LocalPushMessage, msg2: LocalPushMessage): Int {
        return compareValues(msg2.timestamp, msg1.timestamp)
    }
}
