/*
 * JSON integer node that stores every value as a Long and records which factory built it.
 */
package com.yandex.xplat.common

/**
 * isInt64 reflects the factory, not the magnitude: fromLong(5).isInt64() is true, while
 * fromInt(5).isInt64() is false.
 */
open class JsonInteger private constructor(private val value: Long, private val isInt64: Boolean) : JsonNode(JsonValueType.integer) {
    open fun toInt(): Int {
        return longToInt(value)
    }

    open fun toLong() : Long {
        return value
    }

    fun isInt64() : Boolean {
        return isInt64
    }

    companion object Factory {
      fun fromInt(value: Int) : JsonInteger {
          return JsonInteger(intToLong(value), false)
      }

      fun fromLong(value: Long) : JsonInteger {
          return JsonInteger(value, true)
      }
    }
}
