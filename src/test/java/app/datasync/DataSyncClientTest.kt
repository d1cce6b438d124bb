package app.datasync

import org.robolectric.RuntimeEnvironment
import app.util.editRecord
import app.util.getStringField
import com.yandex.datasync.YdsAuth
import com.yandex.datasync.YdsConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Datasync: a record edited in a user database is stored on the device and read back.
@RunWith(RobolectricTestRunner::class)
class DataSyncClientTest {

    @Test
    fun editedRecordIsReadBack() {
        val config = YdsConfig.Builder().auth(YdsAuth("user", "token")).build()
        val client = DataSyncClient(RuntimeEnvironment.getApplication(), "user", config)

        val created = client.fetchRemoteOrCreate("cart").blockingGet()
        assertEquals(0L, created.revision)
        val database = UserDatabase("user", created, 0L)
        database.editRecord("items", "milk").setString("title", "Milk")
        client.resetLocalData { database.closeEditor() }.blockingAwait()

        val stored = UserDatabase("user", client.fetchRemote("cart").blockingGet(), 0L)
        assertEquals("Milk", stored.getRecord("items", "milk")?.getStringField("title"))
    }
}
