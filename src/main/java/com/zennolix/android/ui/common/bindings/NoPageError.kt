/*
 * Error for a page that cannot be shown. It has an update-page primary action and a close action
 * that calls parentUi.handleBack(false).
 */
package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.zennolix.android.ui.common.base.RootUi
import com.lessy.android.R
import app.image.getDrawableCompat
import navigation.StackEntry

class NoPageError(parentUi: RootUi, stackEntry: StackEntry, updatePageAction: () -> Unit) :
    ErrorItem(
        titleId = R.string.errorNoPageHeader,
        descriptionId = R.string.errorNoPageMessage,
        primaryAction = updatePageAction,
        primaryActionTitleId = R.string.errorUpdatePageAction,
        secondaryAction = if (!stackEntry.isAnimating || stackEntry.stack.canPop()) {
            { parentUi.handleBack(false) }
        } else {
            null
        },
        secondaryActionTitleId = R.string.commonClose
    ) {

    override fun loadDrawable(resources: Resources): Drawable? {
        return resources.getDrawableCompat(R.drawable.ic_zennolix_common_fix)
    }
}
