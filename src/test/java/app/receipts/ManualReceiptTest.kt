package app.receipts

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import app.analytics.EpochClock
import check.store.PrefsCheckStore
import com.zennolix.android.App
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

// A receipt entered by hand goes through the receipt form's model to the sender; with no network it stays
// in the unsent queue, which the unsent count (and a new store over the same preferences) reads.
@RunWith(RobolectricTestRunner::class)
class ManualReceiptTest {
    @Test
    fun manualReceiptWaitsInTheUnsentQueueWhileOffline() {
        val app = RuntimeEnvironment.getApplication() as App
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false)
        )
        val component = app.getComponent()
        component.prefs.isAuthorized = true
        val qr = "t=20240101T1200&s=100.00&fn=9999078900004792&i=1&fp=2&n=1"

        component.catalogLoader.submitReceipt(qr, "QR_CODE", 0)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!component.favoritesStore.isSending()) break
            Thread.sleep(100)
        }

        assertEquals(1, component.favoritesStore.getPendingCount())
        assertEquals(listOf(qr), PrefsCheckStore(component.prefs, EpochClock(0) { 0L }).all.map { it.qr })
    }
}
