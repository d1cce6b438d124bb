/*
 * Abstract HTTP response exposing a status code, an optional body and a success flag.
 */
package com.yandex.xplat.common

interface NetworkResponse {
    fun statusCode() : Int
    fun body() : ResponseBody?
    fun isSuccessful() : Boolean
}
