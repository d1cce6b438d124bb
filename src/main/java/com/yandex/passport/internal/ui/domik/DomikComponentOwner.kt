package com.yandex.passport.internal.ui.domik

import com.yandex.passport.internal.ui.domik.di.DomikComponent

/**
 * Фасад для доступа к domikComponent.
 */
internal interface DomikComponentOwner {
    /**
     * Implementers return the DomikComponent that callers work with.
     */
    fun getDomikComponent(): DomikComponent
}
