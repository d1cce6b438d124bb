/*
 * Dialog callback that puts the flag's current value into the string_value field; if the dialog
 * has no such field, nothing happens.
 */
package com.yandex.passport.internal.flags.experiments

import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.yandex.passport.R
import com.yandex.passport.internal.flags.ExperimentFlag

internal class ValueFieldPopulator(
    private val flagWithValue: ExperimentsInternalTestActivity.FlagWithValue<ExperimentFlag, String>
) : (AlertDialog) -> Unit {

    override fun invoke(dialog: AlertDialog) {
        dialog.findViewById<TextInputEditText>(R.id.string_value)?.setText(flagWithValue.value)
    }

}
