/*
 * Reports JSON as the request encoding; subclasses inherit this fixed kind.
 */
package com.yandex.xplat.common

open class JsonKindHolder : KindProvider {
    override val kind = RequestEncoding.json
}
