package com.yandex.xplat.common

/**
 * Holds a value that may itself be null, so that a present null can be told from no value.
 */
class ReporterJ<T>(val value: T?)
