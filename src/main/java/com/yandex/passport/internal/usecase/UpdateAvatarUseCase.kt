/*
 * Replaces an account's avatar with an image read from a content URL. doWork finds the account by
 * uid, reads the image bytes on the IO dispatcher, shrinks and re-encodes them through
 * resizeImage, and uploads them with the account's master token through UpdateAvatarRequest.
 * Afterwards it synchronizes the account and returns the avatar URL from the request's result.
 */
package com.yandex.passport.internal.usecase

import usecase.ResultUseCase
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.url.Url
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.backend.requests.UpdateAvatarRequest
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.IOException

internal class UpdateAvatarUseCase(
    private val appContext: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val updateAvatarRequest: UpdateAvatarRequest,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val accountSynchronizer: AccountSynchronizer
) : ResultUseCase<UpdateAvatarUseCase.Params, Url>(coroutineDispatchers.main) {

    data class Params(val uid: Uid, val url: Url)

    /**
     * Always re-encodes as JPEG at quality 85; scaling happens only when the input exceeds
     * MAX_BUFFER_SIZE, judged by byte count rather than pixel dimensions.
     */
    private suspend fun resizeImage(bytes: ByteArray): ByteArray {
        val origin = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val resized = if (bytes.size > MAX_BUFFER_SIZE) {
            val width: Int
            val height: Int
            // Scale so that the longer side becomes MAX_SIDE_SIZE, keeping the aspect ratio
            if (origin.width > origin.height) {
                width = MAX_SIDE_SIZE
                // For a 4000x3000 image, width is 1000 and height is 1000 / 4000 * 3000 = 750; a
                // square image takes the else branch and becomes 1000x1000.
                height = (MAX_SIDE_SIZE.toFloat() / origin.width * origin.height).toInt()
            } else {
                height = MAX_SIDE_SIZE
                width = (MAX_SIDE_SIZE.toFloat() / origin.height * origin.width).toInt()
            }
            Bitmap.createScaledBitmap(origin, width, height, false)
        } else {
            origin
        }

        /**
         * Both bitmaps are recycled once compressed, so neither can be used after this block.
         */
        return withContext(coroutineDispatchers.default) {
            ByteArrayOutputStream().use {
                resized.compress(Bitmap.CompressFormat.JPEG, 85, it)
                resized.recycle()
                origin.recycle()
                it.toByteArray()
            }
        }
    }

    /**
     * Failures come back as Result values: an unknown uid gives PassportAccountNotFoundException,
     * a null stream gives IOException("Illegal url"), and a SecurityException from the resolver is
     * wrapped in IOException.
     */
    override suspend fun doWork(params: Params): Result<Url> {
        val account =
            accountsRetriever.retrieveAccounts().findByUid(params.uid) ?: return Result.failure(
                PassportAccountNotFoundException(params.uid)
            )
        return try {
            val avatarUrl = withContext(coroutineDispatchers.io) {
                appContext.contentResolver.openInputStream(params.url.toUri())?.use {
                    val imgData = it.readBytes()
                    val resizedBits = resizeImage(imgData)
                    updateAvatarRequest.execute(
                        UpdateAvatarRequest.Params(
                            account.uid.environment,
                            checkNotNull(account.masterToken).requireValue(),
                            resizedBits
                        )
                    ).map { result -> result.avatarUrl }
                }
            } ?: return Result.failure(IOException("Illegal url"))
            // Runs whether the request's Result succeeded or failed.
            accountSynchronizer.synchronize(account.account, showAccountAddedMessage = true)
            avatarUrl
        } catch (e: SecurityException) {
            Result.failure(IOException(e))
        }
    }

    companion object {
        private const val MAX_SIDE_SIZE = 1000
        /**
         * Inputs of 7 MiB or less keep their original pixel size.
         */
        private const val MAX_BUFFER_SIZE = 7 * 1024 * 1024
    }
}
