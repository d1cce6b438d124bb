package com.yandex.passport.sloth.ui.dependencies

import com.yandex.passport.common.CloseableResource

/**
 * Locks the screen orientation while the sloth screen is shown; closing the result unlocks it.
 */
interface OrientationLocker {
    fun lock(): CloseableResource
}
