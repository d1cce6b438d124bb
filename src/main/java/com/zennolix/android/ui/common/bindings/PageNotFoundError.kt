/*
 * Defines the not-found error: ErrorItem receives the title and description string ids, and this
 * subclass loads the matching illustration.
 */
package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import com.lessy.android.R
import app.image.getDrawableCompat

class PageNotFoundError : ErrorItem(
    titleId = R.string.pageNotFoundErrorTitle,
    descriptionId = R.string.pageNotFoundErrorDesc
) {
    override fun loadDrawable(resources: Resources) =
        resources.getDrawableCompat(R.drawable.ic_zennolix_page_not_found)
}
