/*
 * Error for a missing connection, where the two public constructors decide whether a retry action
 * is offered. The private constructor pairs the callback with its title id, so neither can be set
 * without the other.
 */
package com.zennolix.android.ui.common.bindings

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.StringRes
import com.lessy.android.R
import app.image.getDrawableCompat

class NoInternetError private constructor(
    action: (() -> Unit)?,
    @StringRes actionTitleId: Int
) : ErrorItem(
    titleId = R.string.errorNoInternetTitle,
    descriptionId = R.string.errorNoInternetDesc,
    primaryAction = action,
    primaryActionTitleId = actionTitleId
) {

    /**
     * With no action and title id 0, the binder hides the primary action view.
     */
    constructor() : this(null, 0)

    /**
     * The callback is shown under the update-page title.
     */
    constructor(action: () -> Unit) : this(action, R.string.errorUpdatePageAction)

    override fun loadDrawable(resources: Resources) =
        resources.getDrawableCompat(R.drawable.ic_zennolix_no_connection)
}
