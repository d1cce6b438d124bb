/*
 * Reports the device's phone region code and mobile country code as a two-entry command result.
 */
package com.yandex.passport.internal.sloth.performers

import android.content.Context
import com.yandex.passport.internal.util.PhoneRegionUtils
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.mapResult
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either
import org.json.JSONObject

class RegionInfoPerformer(
    private val context: Context
) : ParamsPerformer<Unit> {

    override suspend fun perform(params: SlothParams, commandData: Unit): Either<CommandResult, CommandError> {
        // A null region code becomes an empty string, so the phoneRegionCode key is always
        // present.
        val phoneRegionCode = PhoneRegionUtils.getRegionCode(context) ?: ""
        // Configuration.mcc is an Int (0 when undefined); numberToString renders it as text, so 0
        // becomes "0".
        val mcc = JSONObject.numberToString(context.resources.configuration.mcc)
        val result: Any = mapResult("phoneRegionCode" to phoneRegionCode, "mcc" to mcc)
        // A CommandResult goes to Left and a CommandError to Right; anything else throws an
        // IllegalStateException.
        return when (result) {
            is CommandResult -> Either.Left(result)
            is CommandError -> Either.Right(result)
            else -> error("$result is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
