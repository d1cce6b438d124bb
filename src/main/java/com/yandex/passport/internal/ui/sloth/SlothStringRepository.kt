/*
 * Maps the sloth UI's abstract strings to this app's Android string resources. Fixed labels go
 * through a when over LocalizedString, while server error codes are handed to ErrorMapper, and
 * both results are wrapped in StringResource.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.R
import com.yandex.passport.common.resources.StringResource
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.sloth.ui.string.LocalizedString
import com.yandex.passport.sloth.ui.string.StringRepository

internal class SlothStringRepository(
    private val commonErrors: ErrorMapper
) : StringRepository {

    /**
     * The when has no else branch, so it must cover every LocalizedString constant; adding a
     * constant breaks compilation until it gets a resource here.
     */
    override fun getStringResId(string: LocalizedString): StringResource {
        return StringResource(
            when (string) {
                LocalizedString.ERROR_UNEXPECTED -> R.string.passport_webview_unexpected_error_text
                LocalizedString.ERROR_404 -> R.string.passport_webview_404_error_text
                LocalizedString.ERROR_CONNECTION_LOST -> R.string.passport_webview_coonection_lost_error_text
                LocalizedString.BACK_BUTTON -> R.string.passport_webview_back_button_text
                LocalizedString.FATAL_ERROR_DIALOG_TEXT -> R.string.passport_fatal_error_dialog_text
                LocalizedString.FATAL_ERROR_DIALOG_BUTTON -> R.string.passport_fatal_error_dialog_button
                LocalizedString.DEBUG_INFORMATION_TITLE -> R.string.passport_debug_information_title
                LocalizedString.TRY_AGAIN -> R.string.passport_reg_try_again
            }
        )
    }

    override fun getErrorStringResId(errorCode: String?): StringResource {
        // A null code becomes the literal "unknown error", so ErrorMapper always receives a
        // non-null key; how that key resolves is up to ErrorMapper.
        return StringResource(commonErrors.getErrorMessageRes(errorCode ?: "unknown error"))
    }
}
