package com.yandex.passport.internal.sloth.performers

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.smsretriever.SmsRetriever
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.NullResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

/**
 * The page asks for the code of the SMS it had sent. As with the domik's GetSmsCommand, no file of
 * the tree receives SMS messages, so the request is reported and the page gets no code and types
 * it in.
 */
internal class GetSmsCommandPerformer(
    private val context: Context,
    private val smsRetriever: SmsRetriever,
    private val reporter: DomikStatefulReporter,
    private val coroutineScopes: CoroutineScopes,
) : ParamsPerformer<Unit> {

    override suspend fun perform(params: SlothParams, commandData: Unit): Either<CommandResult, CommandError> {
        reporter.reportSmsRetrieverTriggered()
        return Either.Left(NullResult)
    }
}
