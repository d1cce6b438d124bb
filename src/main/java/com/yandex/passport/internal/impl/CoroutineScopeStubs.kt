package com.yandex.passport.internal.impl

import kotlinx.coroutines.q0_2

/**
 * Reading scope before it is assigned throws UninitializedPropertyAccessException.
 */
class CoroutineScopeStubs {
    private lateinit var scope: q0_2
}
