package com.yandex.payment.sdk.di.android

/**
 * A host (the SDK's activity) that hands its screens the SDK graphs through a ComponentDispatcher.
 */
internal interface HasComponentDispatcher {
    fun componentDispatcher(): ComponentDispatcher
}
