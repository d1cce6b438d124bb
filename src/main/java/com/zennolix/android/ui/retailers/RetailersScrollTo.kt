/*
 * Pairs a header-alias position with a retailer position.
 */
package com.zennolix.android.ui.retailers

data class RetailersScrollTo(val headersAliasPos: Int, val retailersPos: Int)
