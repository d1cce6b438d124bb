/*
 * Binds the logout bottom sheet view from Data. It picks the label text and wires the this-app
 * row, the device row and the cancel button to the callbacks that Data supplies.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.dsl.views.textResource
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R

class LogoutBottomsheetSlab(
    override val ui: LogoutBottomSheetView
) : BindableSlab<LinearLayout, LogoutBottomSheetView, LogoutBottomsheetSlab.Data>() {
    override suspend fun performBind(data: Data) {
        // When showYandex is true this shows the Yandex-apps label; when false it shows the device
        // label.
        ui.yandexAppsText.textResource =
            if (data.showYandex) R.string.passport_logout_yandex_apps else R.string.passport_logout_device
        ui.thisAppItem.onClick { data.onThisApp.invoke() }
        ui.deviceItem.onClick { data.onAllApps.invoke() }
        ui.cancelButton.onClick { data.onCancel.invoke() }
    }

    /**
     * The caller supplies the click callbacks, so the slab holds no logout logic itself.
     */
    data class Data(
        val showYandex: Boolean,
        val onThisApp: () -> Unit,
        val onAllApps: () -> Unit,
        val onCancel: () -> Unit,
    )
}
