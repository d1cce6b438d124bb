package com.yandex.passport.sloth.ui.string

import com.yandex.passport.common.resources.StringResource

/**
 * Both methods return resource ids for setText or setMessageResId, not text.
 */
interface StringRepository {

    fun getErrorStringResId(errorCode: String?): StringResource

    fun getStringResId(string: LocalizedString): StringResource
}
