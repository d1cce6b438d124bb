package com.yandex.passport.sloth.dependencies

import com.yandex.passport.sloth.data.SlothLoginType

/**
 * The host's feature flags a sloth session reads, as they stood when the session was built.
 */
data class SlothFlags(
    val turnNeoPhonishRegOn: Boolean,
    val supportedLangs: List<String>,
    val webAmRegType: SlothLoginType,
)
