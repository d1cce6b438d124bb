/*
 * A MethodRequest that pairs an Android Uri with UriMethod.
 */
package com.yandex.passport.internal.methods

import android.net.Uri

class UriRequest(uri: Uri) : MethodRequest<Uri>(UriMethod, uri)
