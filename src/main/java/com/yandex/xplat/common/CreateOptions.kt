/*
 * Holds a single createIntermediates flag; the class is open, so subclasses can add more options.
 */
package com.yandex.xplat.common

open class CreateOptions(val createIntermediates: Boolean)
