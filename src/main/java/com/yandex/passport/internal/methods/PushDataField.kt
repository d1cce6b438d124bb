package com.yandex.passport.internal.methods

import android.os.Bundle

object PushDataField : NestedBundleField("push-data")

class PushDataMethod(pushData: Bundle) : MethodRequest<Bundle>(PushDataField, pushData)
