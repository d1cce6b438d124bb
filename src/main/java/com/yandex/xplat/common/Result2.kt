/*
 * A sealed success-or-failure result. Value holds a payload and compares by it, while Failure
 * holds a YSError and keeps identity equality, so two Failure instances are never equal, even with
 * the same error.
 */
package com.yandex.xplat.common

sealed class Result2<V> {
    class Value<V>(val value: V) : Result2<V>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is Value<*> && value == other.value
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Value[$value]"
        }
    }

    class Failure<V>(val error: YSError) : Result2<V>() {
        override fun toString(): String {
            return "Error[${error.message}]"
        }
    }
}
