package com.dorvivex.darkside.cookies.ui

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts the given intent and hands back the result as it came, without parsing its data.
 */
class HelperContractNoParse(private val intent: Intent) : ActivityResultContract<Unit, ActivityResult>() {

    override fun createIntent(context: Context, input: Unit): Intent = intent

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult =
        ActivityResult(DarksideResultCode.of(resultCode), intent)
}
