package com.zennolix.android.model.eats

import com.yandex.passport.api.d1_2

/**
 * Carries the uid that bindPhone needs to start binding.
 */
class EatsPhoneRequiredException(val uid: d1_2) : RuntimeException("Phone confirmation required")
