/*
 * Error for failed data loading, with fixed texts and one action, under the update-page title,
 * that runs the given callback. It has no secondary action, and its icon is the internet-error
 * drawable.
 */
package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import android.graphics.drawable.Drawable
import com.lessy.android.R
import app.image.getDrawableCompat

class InternetErrorItem(action: () -> Unit) :
    ErrorItem(
        titleId = R.string.errorLoadDataError,
        descriptionId = R.string.errorInternetErrorDesc,
        primaryAction = action,
        primaryActionTitleId = R.string.errorUpdatePageAction
    ) {

    /**
     * Called at most once per successful load, since getDrawable caches the result.
     */
    override fun loadDrawable(resources: Resources): Drawable? {
        return resources.getDrawableCompat(R.drawable.ic_zennolix_internet_error)
    }
}
