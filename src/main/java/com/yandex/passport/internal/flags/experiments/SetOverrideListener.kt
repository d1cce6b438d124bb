package com.yandex.passport.internal.flags.experiments

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.internal.flags.StringListFlag
import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity.FlagWithValue
import com.yandex.passport.internal.flags.experiments.ExperimentsInternalTestActivity.JsonArrayAdapter

internal class SetOverrideListener(
    private val activity: ExperimentsInternalTestActivity,
    private val flag: FlagWithValue<*, *>,
    private val adapter: JsonArrayAdapter,
) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface, which: Int) {
        (dialogInterface as AlertDialog).run {
            // Stores the adapter's current items, serialized by the flag itself, as the override.
            // The cast assumes a StringListFlag and throws otherwise.
            activity.experimentsOverrides.setOverride(
                (flag.flag as StringListFlag).key,
                flag.flag.serialize(adapter.getItemsCopy())
            )

            // The dialog is not dismissed explicitly here, unlike the reset listener.
            activity.refresh()
        }
    }
}
