package com.yandex.passport.sloth.ui

/**
 * What the sloth web slab is bound to: the session it talks to.
 */
data class SlothUiData(val interactor: SlothUiInteractor)
