package com.yandex.passport.internal.methods

import com.yandex.passport.api.ResultStatus

object ResultStatusField : EnumBundleField<ResultStatus>("upgrade-result-status", ResultStatus::class)
