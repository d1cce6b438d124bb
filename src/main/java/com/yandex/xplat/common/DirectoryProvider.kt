/*
 * Supplies a root directory path as a string.
 */
package com.yandex.xplat.common

interface DirectoryProvider {
    fun getRootDirectory(): String
}
