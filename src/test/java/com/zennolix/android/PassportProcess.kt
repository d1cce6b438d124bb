package com.zennolix.android

import android.content.Context
import com.yandex.passport.internal.di.PassportDi
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * What Android does when the sign-in SDK's ":passport" process (the manifest's provider, services and
 * activities) starts: the manifest's App is created in it. Robolectric has one process, so this App runs
 * beside the main one, under the passport process's name, and the SDK's graph is built anew as in a new process.
 */
object PassportProcess {
    fun start() {
        val main = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(main.packageName + ":passport")
        ReflectionHelpers.setStaticField(PassportDi::class.java, "component", null)
        try {
            val app = App()
            ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, main.baseContext))
            app.onCreate()
        } finally {
            ShadowApplication.setProcessName(main.packageName)
        }
    }
}
