/*
 * Saves the login and password sent by a command through the SmartLock interface. Blank fields are
 * rejected first, and the save outcome becomes either an OK result or an error.
 */
package com.yandex.passport.internal.sloth.performers

import android.net.Uri
import com.yandex.passport.internal.sloth.smartlock.SmartLockInterface
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.OkResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.data.SaveLoginCommandData
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either

internal class SaveLoginCredentialsCommandPerformer(
    private val smartLockInterface: SmartLockInterface,
) : ParamsPerformer<SaveLoginCommandData> {

    override suspend fun perform(
        params: SlothParams,
        commandData: SaveLoginCommandData,
    ): Either<CommandResult, CommandError> {
        val login = commandData.username
        val password = commandData.password
        val profilePictureUrl = commandData.profilePictureUrl

        // isBlank treats empty and whitespace-only values alike. For example, a password of three
        // spaces returns LoginFieldsError without calling SmartLock.
        if (login.isBlank() || password.isBlank()) {
            return Either.of<CommandResult, CommandError>(CommandError.LoginFieldsError)
        }

        // The third argument is always false. A profile picture URL is parsed into a Uri when
        // present, and a null URL stays null.
        val credentials = SmartLockInterface.Credentials(
            login,
            password,
            false,
            profilePictureUrl?.let(Uri::parse),
        )

        // saveCredentials reports its outcome as a Boolean, and false becomes
        // CredentialsNotSavedError.
        return if (smartLockInterface.saveCredentials(credentials)) {
            Either.of<CommandResult, CommandError>(OkResult)
        } else {
            Either.of<CommandResult, CommandError>(CommandError.CredentialsNotSavedError)
        }
    }
}
