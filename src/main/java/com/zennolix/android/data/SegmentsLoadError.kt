package com.zennolix.android.data

/**
 * Поиск не отдал категории
 */
class SegmentsLoadError : Exception()
