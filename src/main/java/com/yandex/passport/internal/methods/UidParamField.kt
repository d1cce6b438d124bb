package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Uid

object UidParamField : ParcelableField<Uid>("passport-uid", true)
