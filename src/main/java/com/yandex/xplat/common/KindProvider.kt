/*
 * Reports the RequestEncoding kind that an implementation uses; UrlKindProvider reports url.
 */
package com.yandex.xplat.common

interface KindProvider {
    val kind: RequestEncoding
}
