/*
 * Builds a developer screen for A/B experiments from the overridden-experiments repo. One list
 * shows experiments without an override, and the other shows overridden ones, both labelled by the
 * same formatter. Tapping a plain item opens the edit dialog. Tapping an overridden item first
 * offers a remove-or-edit chooser. Every change written to the repo is followed by a restart
 * notice and closing of the presenter.
 */
package app.debug

import android.content.DialogInterface
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import app.dev.DevScreen
import app.devmenu.DevContext
import app.image.getAppComponent
import app.text.SpanTextBuilder
import com.zennolix.android.ui.common.dev.DevDialogBuilder
import experiments.dev.DevExperiment
import experiments.dev.ExperimentValue

/**
 * Shows the name read-only and the current value editable. On apply, the text is wrapped in
 * ExperimentValue and stored as an override only if it differs from the current value, so applying
 * unchanged text leaves the repo, notice and screen untouched.
 */
private fun showEditDialog(context: DevContext, exp: DevExperiment) {
    val activity = context.parentUi.activity
    val dialog = DevDialogBuilder(activity).apply {
        setTitle("Редактировать")
        text(exp.name, readonly = true, selectAll = false)
        // Keeps the returned field so that the apply action can read the edited text when pressed.
        val value = text(exp.value.toString(), readonly = false)
        cancelAction("Отмена")
        okayAction("Применить") {
            val newData = ExperimentValue(value.text.toString())
            if (newData != exp.value) {
                context.parentUi.activity.getAppComponent().userStore.overriddenExperimentsRepo.putOverride(exp, newData)
                context.showRestartNotice()
                context.closePresenter()
            }
        }
    }
    dialog.create().show()
}

/**
 * Joins source key, name, a " : " separator and the value's string form into one styled line, used
 * by both lists.
 */
private fun buildExperimentLabel(context: DevContext, exp: DevExperiment): CharSequence {
    return SpanTextBuilder(context.parentUi.activity)
        .appendSecondary(exp.sourceKey).bold().append(exp.name)
        .append(" : ").appendSecondary(exp.value.toString())
}

/**
 * Plain list dialog with no title or buttons; the listener gets the tapped item's index in
 * itemsStrings order.
 */
private fun showSelectionDialog(
    context: DevContext,
    itemsStrings: Array<String>,
    listener: (which: Int) -> Unit
) {
    val adapter = ArrayAdapter<String>(
        context.parentUi.activity,
        android.R.layout.select_dialog_item, itemsStrings
    )
    // Adapts the dialog's two-argument callback to the index-only listener by dropping the
    // DialogInterface.
    val dialogClickListener = { _: DialogInterface, which: Int ->
        listener(which)
    }
    AlertDialog
        .Builder(context.parentUi.activity)
        .setAdapter(adapter, dialogClickListener)
        .create()
        .show()
}

fun createExperimentsGroup(): DevScreen {
    return DevScreen.create(
        title = "A/B-эксперименты",
        block = {
            addHeader("Эксперименты") {
                // Items come from a lambda, so the repo is queried when the list is built, not
                // when this screen is created.
                addList(
                    items = {
                        parentUi.activity.getAppComponent().userStore.overriddenExperimentsRepo.getMissingOverrides()
                    },
                    itemTextFormatter = {
                        buildExperimentLabel(this, it)
                    },
                    itemClickListener = {
                        showEditDialog(this, it)
                    }
                )
            }
            addHeader("Переопределённые эксперименты") {
                addList(
                    items = {
                        parentUi.activity.getAppComponent().userStore.overriddenExperimentsRepo.getOverrides()
                    },
                    itemTextFormatter = {
                        buildExperimentLabel(this, it)
                    },
                    itemClickListener = { exp ->
                        showSelectionDialog(
                            this,
                            arrayOf("Удалить", "Редактировать")
                        ) { which ->
                            // First item removes the override, the other one opens the editor
                            if (which == 0) {
                                // Index 0 matches "Удалить" in the array above, so reordering that
                                // array changes which action runs.
                                parentUi.activity.getAppComponent().userStore.overriddenExperimentsRepo.removeOverride(exp)
                                showRestartNotice()
                                closePresenter()
                            } else {
                                // Any other index opens the same editor used for experiments
                                // without an override.
                                showEditDialog(this, exp)
                            }
                        }
                    }
                )
            }
        }
    )
}
