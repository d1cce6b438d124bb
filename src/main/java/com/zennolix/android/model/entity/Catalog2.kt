/*
 * Holds one catalog record as an Entity2, so equality and hashing depend on the id alone. The
 * secondary constructor copies every field from a CatalogDb row one to one, and toString prints
 * all fields, including the private ones.
 */
package com.zennolix.android.model.entity

import app.db.CatalogDb
import okio.ByteString

class Catalog2(
        override val id: ByteString,
        private val retailerId: ByteString,
        val coverUrl: String,
        private val conditions: String,
        val main: Boolean,
        private val dateStart: String,
        private val dateEnd: String
) : Entity2(id) {

    constructor(catalog: CatalogDb) : this(
            id = catalog.id,
            retailerId = catalog.retailerId,
            coverUrl = catalog.coverUrl,
            conditions = catalog.conditions,
            main = catalog.main,
            dateStart = catalog.dateStart,
            dateEnd = catalog.dateEnd
    )

    /**
     * The output is labelled Catalog, not Catalog2.
     */
    override fun toString(): String {
        return "Catalog(id=$id, retailerId=$retailerId, coverUrl=$coverUrl, conditions=$conditions, main=$main," +
                " dateStart=$dateStart, dateEnd=$dateEnd)"
    }

    companion object {
        private val EMPTY = Catalog2(Entity2.EMPTY_ID, Entity2.EMPTY_ID, "", "", false, "", "")
    }
}
