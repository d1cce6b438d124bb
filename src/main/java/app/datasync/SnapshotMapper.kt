/*
 * Converts between a UserDatabase's "shops" and "retailers" collections and a DatabaseSnapshot,
 * and writes a FavoritesDiff back into those collections. toState only reads records. applyDiff
 * sends each diff entry to DatabaseEditor. Every editor method checks the database snapshot first,
 * so adding a record that exists or removing one that is missing does nothing.
 */
package app.datasync

import app.favorites.FavoritesDiff
import datasync.editor.CollectionEditor

object SnapshotMapper {

    fun toState(database: UserDatabase): DatabaseSnapshot {
        // Shops whose retailer_uuid field is missing or yields no string are dropped; if record
        // ids repeat, toMap keeps the last one.
        val shops = database.getRecords("shops")
            .mapNotNull { record ->
                record.getField("retailer_uuid")
                    ?.asString()
                    ?.let { record.recordId to it }
            }.toMap()
        val retailers = database.getRecords("retailers").mapTo(HashSet<String>()) { it.recordId }
        return DatabaseSnapshot(database.revision, database.timestamp, retailers, shops)
    }

    fun applyDiff(database: UserDatabase, diff: FavoritesDiff) {
        val editor = DatabaseEditor(database)

        diff.addedRetailers.forEach {
            editor.addRetailer(it)
        }

        diff.removedShops.forEach {
            editor.removeShop(it.key)
        }

        diff.removedRetailers.forEach {
            editor.removeRetailer(it)
        }

        diff.addedShops.forEach {
            editor.addShop(it.key, it.value)
        }
    }

    private class DatabaseEditor(private val database: UserDatabase) {

        /**
         * Goes through the database's single open editor, and creates the collection when the
         * snapshot lacks it, so the first write to an empty database still works.
         */
        private fun getCollectionEditor(collectionId: String): CollectionEditor {
            val editor = database.openEditor()
            return if (database.snapshot.hasCollection(collectionId)) {
                editor.editCollection(collectionId)
            } else {
                editor.createCollection(collectionId)
            }
        }

        fun addRetailer(retailerUuid: String) {
            val collectionId = "retailers"
            // Adds when the collection is missing or lacks the record; the record id and its uuid
            // field are both the retailer uuid.
            if (database.snapshot.takeIf { it.hasCollection(collectionId) }
                    ?.getCollection(collectionId)
                    ?.hasRecord(retailerUuid) != true) {
                getCollectionEditor(collectionId).addRecord(retailerUuid).also { retailer ->
                    retailer.field("uuid").setString(retailerUuid)
                }
            }
        }

        fun addShop(shopUuid: String, retailerUuid: String) {
            val collectionId = "shops"
            if (database.snapshot.takeIf { it.hasCollection(collectionId) }
                    ?.getCollection(collectionId)
                    ?.hasRecord(shopUuid) != true) {
                // A shop stores its own uuid and its retailer's uuid, and toState reads the latter
                // back as the map value.
                getCollectionEditor(collectionId).addRecord(shopUuid).also { shop ->
                    shop.field("uuid").setString(shopUuid)
                    shop.field("retailer_uuid").setString(retailerUuid)
                }
            }
        }

        fun removeRetailer(retailerUuid: String) {
            val collectionId = "retailers"
            // Removes only when both the collection and the record exist, so a removal never
            // creates an empty collection.
            database.snapshot.takeIf { it.hasCollection(collectionId) }
                ?.getCollection(collectionId)
                ?.takeIf { it.hasRecord(retailerUuid) }
                ?.let {
                    getCollectionEditor(collectionId).removeRecord(retailerUuid)
                }
        }

        fun removeShop(shopUuid: String) {
            val collectionId = "shops"
            database.snapshot.takeIf { it.hasCollection(collectionId) }
                ?.getCollection(collectionId)
                ?.takeIf { it.hasRecord(shopUuid) }
                ?.let {
                    getCollectionEditor(collectionId).removeRecord(shopUuid)
                }
        }
    }
}
