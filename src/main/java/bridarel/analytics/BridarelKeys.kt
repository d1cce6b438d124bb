/*
 * Shared name parts and attribute keys; follow-up event names are the parent's name plus a suffix.
 */
package bridarel.analytics

open class BridarelKeys {
    companion object {
        val errorName = "ERROR"
        val prefix = "BRIDAREL_"
        val successSuffix = "_success"
        val failureSuffix = "_failure"
        val bridarelIdKey = "bridarel_id"
        val originBridarelIdKey = "origin_bridarel_id"
    }
}
