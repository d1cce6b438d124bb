package com.zennolix.android.data

/**
 * Поиск не отдал предложение
 */
class SearchOfferLoadError : Exception()
