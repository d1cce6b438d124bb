/*
 * Builds a DataSyncClient for a signed-in user. It derives a hashed user id, sets up an HTTP
 * client with 30-second read and write timeouts, and assembles the sync configuration from the
 * environment's base URL and the access token.
 */
package app.datasync

import android.content.Context
import com.zennolix.android.model.AuthPresenter.YaUserInfo
import com.yandex.datasync.Interceptor
import okhttp3.OkHttpClient
import okio.ByteString
import com.yandex.datasync.DataType
import com.yandex.datasync.LogLevel
import com.yandex.datasync.Scope
import com.yandex.datasync.YdsAuth
import com.yandex.datasync.YdsConfig
import java.util.concurrent.TimeUnit

fun create(
    ctx: Context, userInfo: YaUserInfo, isLogEnabled: Boolean,
    dataSyncConfig: SyncEnvironment
): DataSyncClient {
    // Falls back to the access token when socialUid is blank; either way only its SHA-256 hex (64
    // characters) is used as the user id.
    val userId = if (userInfo.socialUid.isBlank()) userInfo.accessToken
    else userInfo.socialUid
    val hash = with(ByteString) { userId.encodeUtf8() }.sha256()
    val userHash = hash.hex()
    val client = OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
    val config: YdsConfig = YdsConfig.Builder()
        .operationInterceptor(Interceptor())
        .client(client)
        .baseUrl(dataSyncConfig.baseUrl)
        .auth(YdsAuth(userHash, userInfo.accessToken))
        .logLevel(if (isLogEnabled) LogLevel.DEBUG else LogLevel.NONE)
        .dataType(DataType.VALUE)
        .scope(Scope.THEIRS)
        .enableCache(false)
        .build()
    return DataSyncClient(ctx, userHash, config)
}
