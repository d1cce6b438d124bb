package com.zennolix.android

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import app.data.AppPreferences
import app.endpoints.EndpointsDiffStorage
import app.endpoints.EndpointsRepository2
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.lessy.android.R
import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides
import com.zennolix.android.ui.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File

/**
 * The start as Android runs it: the manifest's App, then MainActivity from the launcher intent (or a VIEW intent
 * carrying -Dstart.uri). app/scripts/start.sh runs this test and reads what it prints.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
class StartTest {
    @Test
    fun launcherIntentReachesTheFirstScreen() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(context is App)
        val uri = System.getProperty("start.uri").orEmpty()
        val backend = System.getProperty("start.backend").orEmpty()
        // With the backend, the app routes deep links once a city is chosen: the launcher start comes first, and the
        // URI follows the onboarding
        val intent = if (uri.isEmpty() || backend.isNotEmpty()) {
            context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setClass(context, MainActivity::class.java)
        }
        if (backend.isEmpty()) {
            // No backend: the device has no network (the app's default server lists name fixed addresses)
            val cm = context.getSystemService(ConnectivityManager::class.java)
            shadowOf(cm).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false)
            )
            shadowOf(cm).setDefaultNetworkActive(false)
        } else {
            // The app's own setting: its vital-endpoints list names the local backend, which answers with the other endpoints
            EndpointsRepository2(AppPreferences(context), EndpointsDiffStorage(AppPreferences(context)))
                .setVitalEndpoints("prod", listOf("$backend/api/v1/vital-endpoints"))
        }
        // what the manifest's startup provider does at each process start: a WorkManager for this App (the tests of
        // a JVM share WorkManager's static instance, so the one an earlier test left is replaced)
        val work = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, work, WorkManagerTaskExecutor(work.taskExecutor)))
        // what Android does when the app first calls the sign-in SDK's provider: the SDK's process starts
        PassportProcess.start()
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // the app's background work runs on real threads: give it real time (up to 30 s), and run what it posts,
        // until the first screen (a screen in the view container, or the app's error stub) is shown
        val activity = controller.get()
        val mainPresenter = (activity.application as App).getComponent().rateAppManager
        var firstScreen = false
        var settled = 0
        for (i in 0 until 300) {
            tick()
            val screen = activity.findViewById<ViewGroup>(R.id.viewContainer).childCount > 0
            firstScreen = screen || activity.findViewById<View>(R.id.errorStubView)?.isShown == true
            if (firstScreen) break
            // the launch ended in an error: one more second for the view to show it
            if (mainPresenter.getErrorType() != null && !mainPresenter.isUpdating && i % 10 == 9) settled++
            if (settled == 2) break
        }
        val root = controller.get().window.decorView
        var shown = root
        val next = if (backend.isNotEmpty() && mainPresenter.getErrorType() == null) waitFor(root, R.id.buttonContinue) else null
        if (next != null) {
            // a first start's onboarding, as a user passes it: "Continue", the location refused (the city at the
            // map's centre), "Done", then the home; the URI comes to the running MainActivity
            next.performClick()
            waitFor(root, R.id.buttonCountryPicker)
            val request = shadowOf(activity).lastRequestedPermission
            if (request != null) activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            waitFor(root, R.id.textToponymName)
            waitFor(root, R.id.buttonDone)?.performClick()
            waitFor(root, R.id.bottomNav)
            // 5 s for the screen to load what it shows
            repeat(50) { tick() }
            if (uri.isNotEmpty()) {
                while (shadowOf(activity).nextStartedActivity != null || shadowOf(activity).nextStartedService != null) continue
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                repeat(50) { tick() }
                // what the link started outside the app's window (system settings, a browser, the sign-in router, ...)
                val started = (generateSequence { shadowOf(activity).nextStartedActivity } + generateSequence { shadowOf(activity).nextStartedService }).toList()
                started.forEach { println("START started: ${it.action ?: it.component} ${it.dataString.orEmpty()}") }
                started.firstOrNull { it.component?.className?.startsWith("com.yandex.passport.") == true }?.let { shown = signIn(it, backend) }
            }
        }
        val tree = StringBuilder().also { print(shown, 0, it) }
        println("START screen:\n$tree")
        val out = File(System.getProperty("user.dir"), "target/start").apply { mkdirs() }
        if (shown.width > 0 && shown.height > 0) {
            val bitmap = Bitmap.createBitmap(shown.width, shown.height, Bitmap.Config.ARGB_8888)
            shown.draw(android.graphics.Canvas(bitmap))
            File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Offline the launch ends in the app's error state; its stub shows unless navigation had started first
        println("START launch error: ${mainPresenter.getErrorType()}")
        assertTrue(firstScreen || mainPresenter.getErrorType() != null)
    }

    /**
     * The sign-in SDK's screens, in its process (started as Android does, [PassportProcess]): each one the last
     * starts follows, as Android starts it, and the window of the last is returned. The SDK's own settings (the
     * overrides of its debug screen) take its native screens, as Robolectric's WebView runs no page, and its backend
     * at the local backend.
     */
    private fun signIn(intent: Intent, backend: String): View {
        val overrides = ExperimentsOverrides(RuntimeEnvironment.getApplication())
        overrides.setOverride("web_am_on", "0")
        if (backend.isNotEmpty()) overrides.setOverride("backend_url_backup", "[\"$backend/passport\"]")
        var next: Intent? = intent
        var screen: Activity? = null
        while (next != null) {
            @Suppress("UNCHECKED_CAST")
            screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            repeat(50) { tick() }
            next = shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className?.startsWith("com.yandex.passport.") == true }
        }
        return screen!!.window.decorView
    }

    /** Runs the main looper while the app's threads work, up to 30 s, until the view is shown. */
    private fun waitFor(root: View, id: Int): View? {
        for (i in 0 until 300) {
            tick()
            find(root, id)?.let { return it }
        }
        return null
    }

    /** 100 ms of real time for the app's threads, then what they posted to the main looper. */
    private fun tick() {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    private fun find(view: View, id: Int): View? {
        if (!view.isShown) return null
        if (view.id == id) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun print(view: View, depth: Int, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        out.append("  ".repeat(depth)).append(view.javaClass.name).append(" [${view.left},${view.top} ${view.width}x${view.height}]")
        if (id != null) out.append(" #").append(id)
        if (text != null) out.append(" \"").append(text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1, out)
    }
}
