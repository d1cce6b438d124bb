package com.yandex.passport.internal.social

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Native VK sign-in goes through the VK SDK, which this build does not carry (a sign-in service,
 * not rebuilt): started, the activity answers cancelled. The application id is the VK SDK's
 * integer resource com_vk_sdk_AppId, so an app that has none has no VK application id.
 */
class VkNativeSocialAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object {
        @JvmStatic
        fun getVkApplicationId(context: Context): Int? {
            val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
            return if (id == 0) null else context.resources.getInteger(id)
        }
    }
}
