package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import com.lessy.android.R
import image.resolveDrawable

/**
 * An error item with the page-not-found title, description and image.
 */
class PageNotFoundError : ErrorItem(
    title = R.string.pageNotFoundErrorTitle,
    desc = R.string.pageNotFoundErrorDesc
) {
    override fun loadDrawable(resources: Resources) =
        resources.resolveDrawable(R.drawable.ic_zennolix_page_not_found)
}
