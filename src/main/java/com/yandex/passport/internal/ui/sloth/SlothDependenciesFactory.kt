/*
 * Gathers activity-scoped helpers (string repository, coroutine scopes, orientation locker and
 * debug delegate) into the UiDependencies that the sloth UI component is built from. The
 * WishConsumer is passed in per call rather than held, so SlothSlabProvider supplies its own
 * consumer.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.sloth.ui.dependencies.UiDependencies
import com.yandex.passport.sloth.ui.dependencies.WishConsumer

internal class SlothDependenciesFactory(
    private val activity: Activity,
    private val stringRepository: SlothStringRepository,
    private val coroutineScopes: CoroutineScopes,
    private val orientationLocker: OrientationDelegate,
    private val debugInformationDelegate: DebugInformationDelegate
) {

    /**
     * Each call builds a new UiDependencies, but every one shares the same helper instances held
     * by this factory.
     */
    internal fun createDependencies(wishConsumer: WishConsumer): UiDependencies {
        return UiDependencies(
            activity = activity,
            stringRepository = stringRepository,
            wishConsumer = wishConsumer,
            orientationLocker = orientationLocker,
            coroutineScopes = coroutineScopes,
            debugInformationDelegate = debugInformationDelegate
        )
    }
}
