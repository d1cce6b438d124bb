/*
 * Parcelable record of one widget click: slug, widget UUID, minimum size and button slug.
 */
package com.zennolix.android.model.widget

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class WidgetClickContext(
    val slug: String,
    val widgetUUID: String,
    val minWidth: Int,
    val minHeight: Int,
    val buttonSlug: String
) : Parcelable
