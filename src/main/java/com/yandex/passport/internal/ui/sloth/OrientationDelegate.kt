/*
 * Implements the sloth UI's orientation locker by registering a SLOTH client with the shared
 * OrientationLock and returning the CloseableResource that registration hands back.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.common.CloseableResource
import com.yandex.passport.internal.ui.OrientationLock
import com.yandex.passport.sloth.ui.dependencies.OrientationLocker

internal class OrientationDelegate(
    private val orientationController: OrientationLock
) : OrientationLocker {

    override fun lock(): CloseableResource {
        return orientationController.registerClient(OrientationLock.OrientationClient.SLOTH)
    }

}
