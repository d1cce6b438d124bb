/*
 * Saves the entered name as previousInappSlug before the dialog load starts, so it stays saved
 * even if loading fails.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.ui.main.MainView

class SaveAndOpenDialogAction(
    private val devMenu: DevMenu,
    private val mainView: MainView
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        devMenu.prefs.previousInappSlug = it
        // The producer builds the dialog; success shows it, failure shows a toast.
        devMenu.runAsync(
            CreateRetailerDialogProvider(devMenu, it),
            ShowDialogAction(mainView, devMenu),
            ShowErrorAction(devMenu)
        )
    }
}
