/*
 * Builds a JSON command result holding the user agreement texts for the requested agreement keys,
 * plus an appType flag. Key strings are mapped to AgreementKey, their texts are fetched from
 * UserAgreementHelper and cleaned by sanitize. Keys whose text resolves to null are left out of
 * the JSON.
 */
package com.yandex.passport.internal.sloth.performers

import ktx.filterNotNullValues
import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper
import com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper.AgreementKey
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.data.EulaCommandData
import com.yandex.passport.sloth.command.jsonResult
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either
import app.json2.putString

class EulaPerformer(
    private val webAmEulaSupport: UserAgreementHelper
) : ParamsPerformer<EulaCommandData> {

    override suspend fun perform(params: SlothParams, commandData: EulaCommandData): Either<CommandResult, CommandError> {
        // Null keys means every agreement key. Requested keys outside AgreementKey.getAllValues() are
        // dropped.
        val requiredKeys = commandData.keys?.intersect(AgreementKey.getAllValues()) ?: AgreementKey.getAllValues()
        val result: Any = jsonResult {
            // This chain runs in order: unknown key strings are dropped, each text is fetched and
            // sanitized, and null texts are dropped. A key with no agreement is therefore absent
            // from the JSON rather than written as null.
            val eulas = requiredKeys.associateWith { AgreementKey.fromValue(it) }
                .filterNotNullValues()
                .mapValues { webAmEulaSupport.getAgreementValue(it.value) }
                .mapValues { sanitize(it.value) }
                .filterNotNullValues()
            for ((key, value) in eulas) {
                putString(key, value)
            }
            // This flag is written even when no agreement keys remain. For example, an empty
            // requested key set gives an empty intersection, and the JSON then holds only appType.
            putString("appType", if (webAmEulaSupport.isCompact()) "taxi" else "default")
        }
        // jsonResult's value is handled as Any. A CommandResult goes to Left and a CommandError to
        // Right; any other type throws an IllegalStateException through error().
        return when (result) {
            is CommandResult -> Either.Left(result)
            is CommandError -> Either.Right(result)
            else -> error("$result is not ${CommandError::class} of ${CommandResult::class}")
        }
    }

    /**
     * Replaces non-breaking spaces, raw or as HTML entities, with regular spaces.
     */
    private fun sanitize(value: String?) = value
        ?.replace("\u00A0", " ")
        ?.replace("&#160;", " ")
}
