package com.yandex.passport.internal.methods

object AcceptAuthInTrackResultField : BooleanBundleField("accept-auth-in-track-result")
