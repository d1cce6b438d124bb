/*
 * Shared base for updaters that supplies the success dialog texts; a new DialogResources is built
 * on each read.
 */
package app.update

import com.lessy.android.R

internal abstract class BaseAppUpdater: AppUpdater {

    override val successDialog: DialogResources get() = DialogResources(
            R.string.updateSuccessTitle,
            R.string.updateSuccessDesc,
            R.string.commonYes,
            R.string.commonNo
    )

}
