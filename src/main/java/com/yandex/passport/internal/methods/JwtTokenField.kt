package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.JwtToken

object JwtTokenField : ParcelableField<JwtToken>("jwt-token", true)
