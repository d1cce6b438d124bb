package com.yandex.passport.sloth.ui.string

/**
 * Both methods return Int resource ids for setText or setMessageResId, not text.
 */
interface StringRepository {

    fun getErrorStringResId(errorCode: String): Int

    fun getStringResId(string: LocalizedString): Int
}
