package com.yandex.passport.internal.methods

import android.net.Uri

object UriMethod : ParcelableField<Uri>("uri")
