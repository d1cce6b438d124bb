package com.yandex.passport.sloth.url

import com.yandex.passport.sloth.dependencies.SlothDependencies

/**
 * Given to the session's [UrlProcessor] with the host's dependencies and the session's
 * [UrlConfig]; nothing in the tree calls on it yet.
 */
class UrlComponent(
    private val dependencies: SlothDependencies,
    private val config: UrlConfig,
)
