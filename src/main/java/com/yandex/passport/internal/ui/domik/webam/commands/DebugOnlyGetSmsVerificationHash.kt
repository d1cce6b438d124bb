/*
 * Computes a short hash from the app's package name and its first signing signature and returns
 * that text through the result handler; any exception becomes an "Error: " message instead. The
 * hash is SHA-256 over the package name and signature, truncated and Base64-encoded.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.JsMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmJsCommand.ResultHandler
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.Arrays
import org.json.JSONObject

internal class DebugOnlyGetSmsVerificationHash(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val context: Context
) : WebAmJsCommand(args, resultHandler) {

    companion object {
        const val HASH_TYPE = "SHA-256"
        const val NUM_HASHED_BYTES = 9
        const val NUM_BASE64_CHAR = 11
    }

    override val method: JsMethod = JsMethod.DebugGetAppVerificationHashForSmsMethod

    public override fun executeAsync() {
        try {
            // ask the package manager for the app's signing signature
            val packageName = context.packageName
            val packageManager = context.packageManager
            val signatures = packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                .signatures

            // Only the first entry of the signatures array is used, so an empty array throws and
            // ends up in the catch below.
            resultHandler.onFailure(hash(packageName, signatures[0].toCharsString()))
        } catch (e: Throwable) {
            // Throwable.message can be null, in which case the text reads "Error: null".
            resultHandler.onFailure("Error: " + e.message)
        }
    }

    @SuppressLint("NewApi")
    private fun hash(packageName: String, signature: String): String {
        val appInfo = "$packageName $signature"
        val messageDigest = MessageDigest.getInstance(HASH_TYPE)
        messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
        // SHA-256 yields 32 bytes, of which only the first NUM_HASHED_BYTES are kept.
        var hashSignature = messageDigest.digest()

        // truncated into NUM_HASHED_BYTES
        hashSignature = Arrays.copyOfRange(hashSignature, 0, NUM_HASHED_BYTES)
        // encode into Base64
        var base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING or Base64.NO_WRAP)
        // 9 bytes are 72 bits, which Base64 encodes as exactly 12 characters with no padding, so
        // cutting to 11 drops the last character.
        base64Hash = base64Hash.substring(0, NUM_BASE64_CHAR)
        return base64Hash
    }
}
