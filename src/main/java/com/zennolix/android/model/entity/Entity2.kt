package com.zennolix.android.model.entity

import okio.ByteString

/**
 * Base entity; two entities are equal when their ids are equal.
 */
open class Entity2(open val id: ByteString) {

    /**
     * Only id counts for equality and hashing, so two subclass instances with the same id are
     * equal even if all other fields differ.
     */
    final override fun equals(other: Any?): Boolean =
            this === other || (other is Entity2 && this.id == other.id)

    final override fun hashCode(): Int =
            id.hashCode()

    companion object {

        val EMPTY_ID = ByteString.EMPTY
    }
}
