package com.yandex.passport.internal.methods

object TrackIdStringField : StringBundleField("track-id-string")
