package com.yandex.passport.internal.ui.domik.identifier

import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel

/**
 * View model of the Smart Lock step before the identifier screen. The step keeps no state of its
 * own: the credentials it reads go out through the common view model.
 */
class IdentifierSmartLockViewModel : BaseDomikViewModel()
