/*
 * Hosts a single bottom-sheet dialog fragment, chosen by a DialogType in the launch intent and
 * themed from a ThemeMode extra. createIntent packs the type, the caller's arguments and the theme
 * into one extras bundle. onCreate reads them back and passes that whole bundle to the dialog's
 * creator as fragment arguments.
 */
package com.yandex.passport.internal.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.yandex.passport.api.ThemeMode
import com.yandex.passport.internal.ui.BaseActivity
import com.yandex.passport.internal.ui.domik.openwith.OpenWithFragmentDialog
import com.yandex.passport.internal.ui.util.getParanjaStyle

class BottomSheetActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras!!
        setTheme((extras.getSerializable(EXTRA_THEME) as ThemeMode).getParanjaStyle(this))
        // Shows the dialog only on first creation; after recreation the fragment manager restores
        // it under FRAGMENT_TAG, so showing it again would add a duplicate.
        if (savedInstanceState == null) {
            (intent.extras!!.getSerializable(EXTRA_DIALOG_TYPE) as DialogType)
                .creator
                .invoke(intent.extras!!)
                .show(supportFragmentManager, FRAGMENT_TAG)
        }
    }

    enum class DialogType(val creator: (Bundle) -> BaseBottomSheetDialogFragment) {
        OPEN_WITH({ arguments ->
            OpenWithFragmentDialog().apply {
                this.arguments = arguments
            }
        }),
    }

    companion object {
        private const val EXTRA_DIALOG_TYPE = "extra_dialog_type"
        private const val EXTRA_THEME = "extra_theme"

        private val FRAGMENT_TAG = BottomSheetActivity::class.java.canonicalName

        fun createIntent(context: Context, dialogType: DialogType, theme: ThemeMode, arguments: Bundle): Intent {
            return Intent(context, BottomSheetActivity::class.java).apply {
                putExtra(EXTRA_DIALOG_TYPE, dialogType)
                // The theme is written after the arguments, so it overrides any same-named key
                // they carry.
                putExtras(arguments)
                putExtra(EXTRA_THEME, theme)
            }
        }
    }
}
