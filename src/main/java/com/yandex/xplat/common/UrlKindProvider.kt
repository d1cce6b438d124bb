/*
 * A KindProvider fixed to RequestEncoding.url; the class is open, so subclasses can reuse it.
 */
package com.yandex.xplat.common

open class UrlKindProvider : KindProvider {
    override val kind: RequestEncoding = RequestEncoding.url
}
