/*
 * Hosts AuthInWebViewFragment, built from QR-auth properties carried in the intent extras and
 * themed from them. If the extras are absent, checkNotNull throws.
 */
package com.yandex.passport.internal.ui.tv

import android.os.Bundle
import com.yandex.passport.internal.properties.AuthByQrProperties
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.util.getParanjaStyle

internal class AuthInWebViewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val properties = AuthByQrProperties.fromBundle(checkNotNull(intent.extras))

        // The theme is applied before super.onCreate so it takes effect for the activity's views.
        setTheme(properties.theme.getParanjaStyle(this))
        super.onCreate(savedInstanceState)

        // Runs only on first creation; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    AuthInWebViewFragment.newInstance(properties),
                    AuthInWebViewFragment.fragmentTag()
                )
                .commitAllowingStateLoss()
        }
    }
}
