/*
 * Serves in-app entries from a JSON array bundled as an app asset rather than from a server. Both
 * interface methods go through one private loader that opens the asset, parses it with Moshi into
 * a list and falls back to an empty list. Nothing is cached, so each call reads and parses the
 * file again.
 */
package app.inapp

import android.util.Log
import androidx.annotation.WorkerThread
import app.build.AppEnvironment
import app.util.CrashLogger
import app.util.stackTraceString
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.ui.dialogs.DialogScreen
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.buffer
import okio.source

/**
 * Источник данных для InApp Banner и InApp Dialog, читает ассеты
 */
class AssetInAppRepository(
    private val env: AppEnvironment,
    private val moshi: Moshi
) : InAppRepository {

    /**
     * Any exception while opening or parsing is logged and then becomes null, and a JSON null also
     * parses to null. The trailing elvis turns either case into an empty list.
     */
    private fun loadBundledInApps() =
            kotlin.runCatching {
                val inAppType = Types.newParameterizedType(List::class.java, InAppDto::class.java)
                val inAppsJson = env.openAsset("inapp_banner.json")
                // use closes the buffered source, and with it the asset stream, whether parsing
                // returns or throws.
                inAppsJson.source().buffer().use {
                    val adapter = moshi.adapter<List<InAppDto>>(inAppType)
                    adapter.fromJson(it)
                }
            }.getOrElse {
                val logger = CrashLogger
                if (logger.isLoggingEnabled()) {
                    val message = stackTraceString(it)
                    Log.e("Lessy", "${logger.extractClassTag(Throwable())} ${Thread.currentThread().name} $message")
                }
                null
            } ?: listOf()

    /**
     * Загружает в текущем потоке запрошенную Inapp по slug
     */
    @WorkerThread override fun getInAppBySlug(slug: String): InAppDto {
        // A missing or broken asset becomes an empty list, so here it shows up as
        // NoSuchElementException and the original error is lost.
        return loadBundledInApps().firstOrNull { it.slug == slug }
                ?: throw NoSuchElementException("No find inApp by slug=$slug")
    }

    /**
     * Загружает в потоке ответ сервера на запрос всех активных мобильных inapp, доступных данному пользователю.
     */
    @WorkerThread override fun loadInApps(screen: DialogScreen, isAutoAbt: Boolean): List<InAppDto> {
        // screen and isAutoAbt are ignored, so every caller gets the full bundled list.
        return loadBundledInApps()
    }
}
