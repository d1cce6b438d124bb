package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Promise

/**
 * Runs the added decorators in the order they were added, each on the previous one's result.
 */
internal class AvailableMethodsDecoratorChain : AvailableMethodsDecorator {
    private val decorators = mutableListOf<AvailableMethodsDecorator>()

    fun add(decorator: AvailableMethodsDecorator): AvailableMethodsDecoratorChain {
        decorators.add(decorator)
        return this
    }

    override fun decorate(methods: AvailableMethods): Promise<AvailableMethods> =
        decorators.fold(AsyncResults.resolve(methods)) { result, decorator -> result.flatMap(decorator::decorate) }
}
