package com.zennolix.android.model.inapps.direct

class NativeAdLoadFailedException(val code: Int, message: String) : RuntimeException(message)
