package com.dorvivex.darkside.dsl.views

/**
 * A value made by [initializer] on its first read, then kept.
 */
class LazyValue<out T>(initializer: () -> T) : Lazy<T> by lazy(initializer)
