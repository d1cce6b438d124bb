package com.zennolix.android.model.inapps.direct

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Shows a direct ad's star rating; the ad view binder fills it in (see InAppDirectAdView).
 */
class RatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatRatingBar(context, attrs)
