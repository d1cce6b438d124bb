/*
 * Describes a read by an optional position and length, plus the Encoding for the data.
 */
package com.yandex.xplat.common

open class ReadRange(val position: Long?, val length: Long?, val encoding: Encoding)
