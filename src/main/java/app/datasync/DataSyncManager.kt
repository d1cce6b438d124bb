/*
 * Wraps a DataSyncClient in Rx streams that first resolve yaUserInfo, so each public call gets the
 * client for the current user from getDelegate. Each call then chains remote fetches, local
 * database info lookups or a sync, and returns UserDatabase or DatabaseState values. The userId
 * read from the client goes into each UserDatabase, and syncDatabase rejects a database whose
 * userId is not the current client's, so a database must be read and synced under the same user.
 */
package app.datasync

import android.content.Context
import com.zennolix.android.model.AuthPresenter
import io.reactivex.Maybe
import io.reactivex.Single

class DataSyncManager(
    val databaseNameProvider: DatabaseNames,
    private val ctx: Context,
    private val yaUserInfo: Single<AuthPresenter.YaUserInfo>,
    private val makeJsonWriter: (stream: okio.BufferedSink) -> SnapshotWriter,
    private val makeDataSyncDelegate: (Context, AuthPresenter.YaUserInfo) -> DataSyncClient
) {
    /**
     * The cached client and the user info it was built for, read and written only inside the
     * synchronized getDelegate.
     */
    private var delegate: DataSyncClient? = null
    private var lastUserInfo: AuthPresenter.YaUserInfo? = null

    // A new delegate is made whenever the user info changes
    @Synchronized
    private fun getDelegate(newUserInfo: AuthPresenter.YaUserInfo) : DataSyncClient {
        // != compares with equals, so a user info that is equal to the last one keeps the old
        // client; the null check covers the first call.
        if (lastUserInfo != newUserInfo || delegate == null) {
            lastUserInfo = newUserInfo
            delegate = makeDataSyncDelegate(ctx, newUserInfo)
        }
        // Non-null here because it was either already set or just assigned under the same lock.
        return delegate!!
    }

    /**
     * Fetches the remote snapshot, creating it if missing, and pairs it with a number that becomes
     * the third UserDatabase argument: 0 when the snapshot's revision is 0, otherwise the local
     * database info's timestamp.
     */
    fun getDatabase(databaseId: String): Single<UserDatabase> {
        return yaUserInfo.flatMap { userInfo ->
            val delegate = getDelegate(userInfo)
            val userId = delegate.userId

            delegate.fetchRemoteOrCreate(databaseId)
                    .flatMap { remoteSnapshot ->
                        if (remoteSnapshot.revision == 0L) {
                            Single.just(0L to remoteSnapshot)
                        } else {
                            delegate.getLocalDatabaseInfo2(databaseId).map { state -> state.timestamp to remoteSnapshot }
                        }
                    }
                    .map { (revision, snapshot) -> UserDatabase(userId, snapshot, revision) }
        }
    }

    /**
     * Succeeds only when no expected revision is given or the remote revision equals it; for
     * example, databaseRevision 5 against remote revision 6 ends in an IllegalArgumentException
     * error.
     */
    fun getDatabaseIfChanged(databaseId: String, databaseRevision: Long?): Single<UserDatabase> {
        return yaUserInfo.flatMap { userInfo ->
            val delegate = getDelegate(userInfo)
            val userId = delegate.userId

            delegate.fetchRemote(databaseId)
                    .flatMap { remoteSnapshot ->
                        if (databaseRevision == null || remoteSnapshot.revision == databaseRevision) {
                            delegate.getLocalDatabaseInfo2(databaseId).map { state -> UserDatabase(userId, remoteSnapshot, state.timestamp) }
                        } else {
                            Single.error<UserDatabase>(IllegalArgumentException("database revision mismatch"))
                        }
                    }
        }
    }

    /**
     * Without an editor nothing is sent and the local info is returned. With one, local data is
     * reset while the editor closes, then a sync runs with true as the second argument when the
     * database's revision is 0.
     */
    fun syncDatabase(database: UserDatabase): Single<DatabaseState> {
        return yaUserInfo.flatMap { userInfo ->
            val delegate = getDelegate(userInfo)
            if (delegate.userId != database.userId) {
                Single.error<DatabaseState>(IllegalStateException("sync token changed"))
            } else {
                if (!database.hasEditor) {
                    delegate.getLocalDatabaseInfo2(database.databaseId)
                } else {
                    delegate.resetLocalData { database.closeEditor() }
                            .andThen(delegate.sync(database.databaseId, database.revision == 0L))
                            .flatMap { revInfo ->
                                if (revInfo.revision == database.revision) {
                                    Single.just(database)
                                } else {
                                    delegate.getLocalDatabaseInfo2(database.databaseId)
                                }
                            }
                }

            }
        }
    }

    /**
     * The revision is read before refresh, as the flatMap order ensures. A null old revision or
     * one that differs from the refreshed revision emits the local info; an unchanged revision
     * completes empty.
     */
    fun getChangedRevisionMaybe(databaseId: String): Maybe<DatabaseState> {
        return yaUserInfo.flatMapMaybe { userInfo ->
            val delegate = getDelegate(userInfo)
            delegate.getRevision(databaseId)
                    .flatMap { oldRevision -> delegate.refresh(databaseId)
                            .map { oldRevision to it} }
                    .flatMapMaybe { (oldRevision, refreshInfo) ->
                        if (oldRevision == null || refreshInfo.revision != oldRevision) {
                            delegate.getLocalDatabaseInfo2(databaseId).toMaybe()
                        } else {
                            Maybe.empty<DatabaseState>()
                        }
                    }
        }
    }

    /**
     * Works like getDatabase, except that when fetchRemoteOrNull completes empty the result is
     * empty and no database is created.
     */
    fun getDatabaseMaybe(databaseId: String): Maybe<UserDatabase> {
        return yaUserInfo.flatMapMaybe { userInfo ->
            val delegate = getDelegate(userInfo)
            val userId = delegate.userId
            delegate.fetchRemoteOrNull(databaseId).flatMap { remoteSnapshot ->
                if (remoteSnapshot.revision == 0L) {
                    Maybe.just(0L to remoteSnapshot)
                } else {
                    delegate.getLocalDatabaseInfo2(databaseId).map { stateRev -> stateRev.timestamp to remoteSnapshot }.toMaybe()
                }
            }.map { (revision, snapshot) -> UserDatabase(userId, snapshot, revision) }
        }
    }
}
