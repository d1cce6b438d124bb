/*
 * Asynchronous file primitives returning promises; FileSystem packs its plain flags into the
 * option objects these methods take.
 */
package com.yandex.xplat.common

interface FileOperations {
    fun copy(source: String, destination: String, parameters: CreateOptions2): Promise<Unit>
    fun exists(path: String): Promise<Boolean>
    fun writeString(path: String, contents: String, parameters: WriteOptions): Promise<Unit>
    fun createDirectory(path: String, parameters: CreateOptions): Promise<Unit>
    fun readString(path: String, parameters: ReadRange): Promise<String>
}
