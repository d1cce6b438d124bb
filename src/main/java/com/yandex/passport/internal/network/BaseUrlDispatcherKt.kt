/*
 * Internal shortcut that only forwards to webAmUrl on the receiving dispatcher.
 */
package com.yandex.passport.internal.network

import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.Environment

internal fun BaseUrlDispatcher.resolveWebAmUrl(environment: Environment): Url {
    return webAmUrl(environment)
}
