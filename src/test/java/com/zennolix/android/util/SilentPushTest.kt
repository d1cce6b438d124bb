package com.zennolix.android.util

import android.content.Intent
import androidx.room.Room
import com.zennolix.android.App
import com.zennolix.android.data.room.MiscDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

// A silent push, broadcast as the push SDK delivers it, reaches the manifest's receiver, which stores the
// in-app message it carries for the dialog manager to show.
@RunWith(RobolectricTestRunner::class)
class SilentPushTest {
    @Test
    fun silentPushStoresItsInAppMessage() {
        val app = RuntimeEnvironment.getApplication() as App
        val payload = """{"inapp":{"uuid":"spring-1","slug":"spring","conditions":{"screen":"main"}}}"""
        app.sendBroadcast(Intent(app.packageName + ".action.ymp.SILENT_PUSH_RECEIVE")
            .setPackage(app.packageName).putExtra(".extra.payload", payload))

        // the app's in-app store, read through its own database file
        val inApps = Room.databaseBuilder(app, MiscDatabase::class.java, "misc.db").allowMainThreadQueries().build().inAppDao()
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (inApps.allItems.isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("spring-1"), inApps.allItems.map { it.uuid })
    }
}
