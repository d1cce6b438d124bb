/*
 * Bundles the activity, string lookup, wish handling, orientation locking, coroutine scopes and
 * debug delegate into one read-only holder passed as a unit.
 */
package com.yandex.passport.sloth.ui.dependencies

import android.app.Activity
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.sloth.ui.string.StringRepository

class UiDependencies(
    val activity: Activity,
    val stringRepository: StringRepository,
    val wishConsumer: WishConsumer,
    val orientationLocker: OrientationLocker,
    val coroutineScopes: CoroutineScopes,
    val debugInformationDelegate: DebugInformationDelegate
)
