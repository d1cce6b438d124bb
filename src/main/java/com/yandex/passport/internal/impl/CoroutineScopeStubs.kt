package com.yandex.passport.internal.impl

import kotlinx.coroutines.CoroutineScope

/**
 * Reading scope before it is assigned throws UninitializedPropertyAccessException.
 */
class CoroutineScopeStubs {
    private lateinit var scope: CoroutineScope
}
