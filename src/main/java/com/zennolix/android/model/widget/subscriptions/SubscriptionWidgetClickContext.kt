/*
 * Parcelable click data for a subscription widget: keyword, total offers and new offers.
 */
package com.zennolix.android.model.widget.subscriptions

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class SubscriptionWidgetClickContext(
    val keyword: String,
    val totalOffers: Int,
    val newOffersCount: Int
) : Parcelable
