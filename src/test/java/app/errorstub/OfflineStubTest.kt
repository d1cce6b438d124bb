package app.errorstub

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lessy.android.R
import com.zennolix.android.App
import com.zennolix.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.util.concurrent.TimeUnit

// Started with no network, the launch fails offline and MainActivity shows the app's no-internet stub.
@RunWith(RobolectricTestRunner::class)
class OfflineStubTest {
    @Test
    fun offlineStartShowsTheNoInternetStub() {
        val app = RuntimeEnvironment.getApplication() as App
        // what the manifest's startup provider does at each process start: a WorkManager for this App (the tests of
        // a JVM share WorkManager's static instance, so the one an earlier test left is replaced)
        val work = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, work, WorkManagerTaskExecutor(work.taskExecutor)))
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false)
        )
        shadowOf(cm).setDefaultNetworkActive(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

        var stub: View? = null
        for (i in 0 until 300) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            stub = activity.findViewById<View>(R.id.errorStubView)
            // the launch's stub may follow another (the calibrator config's) that the offline start shows first
            if (stub?.isShown == true && stub.findViewById<TextView>(R.id.textTitle).text == app.getString(R.string.errorNoInternetTitle)) break
        }

        assertEquals(ErrorStubType.OFFLINE, app.getComponent().rateAppManager.getErrorType())
        assertEquals(true, stub?.isShown)
        assertEquals(app.getString(R.string.errorNoInternetTitle), stub!!.findViewById<TextView>(R.id.textTitle).text.toString())
    }
}
