package com.yandex.payment.sdk.di.android

/**
 * The graphs a host has built, by their type; a screen asks for the one it needs.
 */
internal class ComponentDispatcher {
    private val components = mutableMapOf<Class<*>, Any>()

    fun <T : Any> addComponent(componentClass: Class<T>, component: T) {
        components[componentClass] = component
    }

    fun <T : Any> requireComponent(componentClass: Class<T>): T =
        componentClass.cast(components[componentClass])
            ?: throw IllegalStateException("No ${componentClass.simpleName} in the host's dispatcher")
}
