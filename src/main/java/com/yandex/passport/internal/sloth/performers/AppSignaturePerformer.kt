/*
 * Computes a short hash of this app's own package name and first signing certificate, and returns
 * it to the sloth command layer as a text response. perform looks up the package info and passes
 * the name and signature to hashSignature, which digests them and trims the result to 11
 * characters. The performer takes no command data.
 */
package com.yandex.passport.internal.sloth.performers

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.passport.sloth.command.CommandError
import com.yandex.passport.sloth.command.CommandResult
import com.yandex.passport.sloth.command.ParamsPerformer
import com.yandex.passport.sloth.command.TextResponse
import com.yandex.passport.sloth.data.SlothParams
import util.either.Either
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays

class AppSignaturePerformer(
    private val context: Context
) : ParamsPerformer<Unit> {

    /**
     * The result is always Left. Any throwable from the lookup or the hashing is caught and turned
     * into the text "Error: <message>", so a failure still arrives as a successful TextResponse
     * and never as a CommandError.
     */
    override suspend fun perform(params: SlothParams, commandData: Unit): Either<CommandResult, CommandError> {
        val hash = try {
            val packageName = context.packageName
            // Only the first certificate is used. An empty signatures array throws here and is
            // reported through the catch branch.
            val signature = context.packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
            ).signatures[0].toCharsString()
            hashSignature(packageName, signature)
        } catch (t: Throwable) {
            "Error: ${t.message}"
        }
        return Either.Left(TextResponse(hash))
    }

    /**
     * Builds an 11-character Base64 hash from the SHA-256 digest of the package name and signature.
     */
    @SuppressLint("NewApi")
    private fun hashSignature(packageName: String, signature: String): String {
        val appInfo = "$packageName $signature"
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
        var hashSignature = messageDigest.digest()
        // Keeping 9 bytes (72 bits) gives exactly 12 Base64 characters (12 × 6 bits), so
        // NO_PADDING adds no '=' characters.
        hashSignature = Arrays.copyOfRange(hashSignature, 0, 9)
        var base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
        // The range 0..10 is inclusive, so this keeps 11 of the 12 characters and drops the last
        // one.
        base64Hash = base64Hash.substring(0..10)
        return base64Hash
    }

    companion object
}
