package com.yandex.xplat.common

/**
 * Every operation returns a TaskResult, and its options come in one parameter object.
 */
interface FileOperations {
    fun copy(source: String, destination: String, parameters: CreateOptions2): TaskResult<Unit>
    fun exists(path: String): TaskResult<Boolean>
    fun writeString(path: String, contents: String, parameters: WriteOptions): TaskResult<Unit>
    fun createDirectory(path: String, parameters: CreateOptions): TaskResult<Unit>
    fun readString(path: String, parameters: ReadRange): TaskResult<String>
}
