package com.yandex.passport.internal.ui.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Opens a sign-in page in the browser and waits for the browser to come back on the
 * "<package>.passport" scheme. The uri it comes back with is the result (RESULT_OK, as the data);
 * coming back without it cancels.
 */
class SocialBrowserActivity : AppCompatActivity() {

    private var isBrowserOpened = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            isBrowserOpened = savedInstanceState.getBoolean(KEY_BROWSER_OPENED)
            return
        }
        // A return from the browser with no flow waiting for it has nothing to answer.
        val uri = intent.getParcelableExtra<Uri>(KEY_URI) ?: return finish()
        val browserIntent = Intent(Intent.ACTION_VIEW, uri)
        if (!intent.getBooleanExtra(KEY_SKIP_TARGET_PACKAGE, false)) {
            browserIntent.setPackage(intent.getStringExtra(KEY_TARGET_PACKAGE) ?: BrowserIntents.findBrowserPackage(packageManager))
        }
        startActivity(browserIntent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setResult(RESULT_OK, Intent().setData(intent.data))
        finish()
    }

    override fun onPause() {
        super.onPause()
        isBrowserOpened = true
    }

    override fun onResume() {
        super.onResume()
        // Back from the browser without its return uri: the page was left.
        if (isBrowserOpened && !isFinishing) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_BROWSER_OPENED, isBrowserOpened)
    }

    companion object {
        private const val KEY_URI = "social-browser-uri"
        private const val KEY_TARGET_PACKAGE = "social-browser-target-package"
        private const val KEY_SKIP_TARGET_PACKAGE = "social-browser-skip-target-package"
        private const val KEY_BROWSER_OPENED = "social-browser-opened"

        fun createIntent(
            context: Context,
            uri: Uri,
            targetPackageName: String?,
            skipSettingTargetPackageName: Boolean
        ): Intent = Intent(context, SocialBrowserActivity::class.java)
            .putExtra(KEY_URI, uri)
            .putExtra(KEY_TARGET_PACKAGE, targetPackageName)
            .putExtra(KEY_SKIP_TARGET_PACKAGE, skipSettingTargetPackageName)
    }
}
