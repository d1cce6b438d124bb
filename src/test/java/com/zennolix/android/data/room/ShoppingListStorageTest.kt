package com.zennolix.android.data.room

import androidx.room.Room
import app.cart5.CyraVikEntityMapper
import com.zennolix.android.data.room.entity.usr.CyraVikItemDb
import com.zennolix.android.data.room.entity.usr.CyraVikListDb
import com.zennolix.android.dto.cart.own.CyraVikEntityDto
import com.zennolix.android.dto.cart.own.CyraVikItemCreateDto
import local.db.CyraVikEntityDb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Shopping lists are stored in the user database: items come back joined with their entity (of their type), and
// items of a deleted list go with the orphan cleanup.
@RunWith(RobolectricTestRunner::class)
class ShoppingListStorageTest {

    private fun memoryDb() = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UsrDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @Test
    fun itemsAreReadWithTheirEntityAndDroppedWithTheirList() {
        val db = memoryDb()
        val lists = db.cyraVikListDao()
        val items = db.cyraVikItemDao()
        lists.insert(CyraVikListDb("list1", "{}", "Groceries"))
        db.cyraVikEntityDao().insertAll(listOf(CyraVikEntityDb("milk", "product", "m", "d"), CyraVikEntityDb("milk", "recipe", "m", "r")))
        items.insertAll(listOf(
            CyraVikItemDb("i1", "list1", "milk", "product", "{}"),
            CyraVikItemDb("i2", "list1", "bread", "product", "{}")
        ))

        val read = items.findItemDtosByList("list1")
        assertEquals(listOf("i1"), read.map { it.recordId })
        assertEquals("d", read[0].entity.data)

        lists.delete(CyraVikListDb("list1", "{}", "Groceries"))
        items.deleteOrphans()
        assertEquals(emptyList<CyraVikItemDb>(), items.getAll())
        db.close()
    }

    @Test
    fun aCreatedItemNamesItsEntity() {
        val db = memoryDb()
        db.cyraVikListDao().insert(CyraVikListDb("list1", "{}", "Groceries"))
        val created = CyraVikRoomRepository(db, CyraVikEntityMapper()).createItems(listOf(
            CyraVikItemCreateDto("list1", "{}", CyraVikEntityDto("milk", "m", "d"), "product")
        ))
        assertEquals(listOf("milk"), created.map { it.entityId })
        db.close()
    }
}
