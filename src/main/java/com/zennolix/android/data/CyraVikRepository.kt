/*
 * Declares the contract for reading, creating, updating and deleting lists and their items, plus a
 * clear operation and a mutable observer property. The @AnyThread annotation marks every member as
 * callable from any thread. Create methods take DTO collections and return the stored records,
 * while update and delete methods return nothing.
 */
package com.zennolix.android.data

import androidx.annotation.AnyThread
import app.cart5.CyraVikSnapshot
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import com.zennolix.android.dto.cart.own.CyraVikEntityUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import com.zennolix.android.dto.cart.own.CyraVikItemDto
import com.zennolix.android.dto.cart.own.CyraVikItemFilterDto
import com.zennolix.android.dto.cart.own.CyraVikItemUpdateDto
import com.zennolix.android.dto.cart.own.CyraVikListCreateDto
import com.zennolix.android.dto.cart.own.CyraVikListUpdateDto

@AnyThread
interface CyraVikRepository {

    /**
     * Unchecked exception whose message quotes the id of the record that could not be found.
     */
    class RecordNotFoundException(private val recordId: String) :
        RuntimeException("Record \"$recordId\" was not found")

    fun getLists(): List<CyraVikListDb>

    fun getItems(filter: CyraVikItemFilterDto?): List<CyraVikItemDto>

    fun createLists(listsToCreate: Collection<CyraVikListCreateDto>): List<CyraVikListDb>

    fun updateLists(listsToUpdate: Collection<CyraVikListUpdateDto>)

    fun deleteLists(listIds: Collection<String>)

    fun createItems(itemsToCreate: Collection<CyraVikItemCreateDto>): List<CyraVikItemDto>

    fun updateItems(itemsToUpdate: Collection<CyraVikItemUpdateDto>)

    fun updateEntities(entities: Collection<CyraVikEntityUpdateDto>)

    fun deleteItems(recordIds: Collection<String>)

    fun clear()

    var observer: CyraVikSnapshot

}
