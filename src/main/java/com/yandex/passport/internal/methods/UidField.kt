package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Uid

object UidField : ParcelableField<Uid>("uid", true)
