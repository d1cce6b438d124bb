/*
 * Reads and deletes client tokens in an existing SQLite file through SQLiteOpenHelper, whose
 * onCreate and onUpgrade do nothing, so this helper never builds a schema and relies on a "token"
 * table already being there. Every public method first checks that the database file exists on
 * disk. If it is missing, the method returns 0 or null, or does nothing, instead of opening the
 * database, which would otherwise create an empty file. Tokens are looked up by login alone, or by
 * login plus client id, and deleted by login or by token value.
 */
package com.yandex.passport.internal.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.legacy.Logger;

import java.io.File;

public class AccountDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "AccountManager.db";

    /**
     * When an existing file carries a lower version, the empty onUpgrade runs and the helper then
     * records version 2, so no data is changed by the upgrade.
     */
    private static final int DATABASE_VERSION = 2;

    /**
     * Projection for the lookup by client id, which needs only the token column because the client
     * id is already known from the argument.
     */
    private static final String[] tokenColumns = {"token"};

    @NonNull
    private final Context context;

    public AccountDatabaseHelper(@NonNull Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(@NonNull SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(@NonNull SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long countTokens() {
        // Returns 0 without touching SQLite when the file is absent, so counting never creates the
        // database.
        return databaseExists() ? DatabaseUtils.queryNumEntries(getReadableDatabase(), "token") : 0;
    }

    public void dropClientTokenByAccountName(@NonNull String accountName) {
        Logger.log("dropClientTokenByAccountName: accountName=" + accountName);

        if (!databaseExists()) {
            // Значит, таблицы не существует, ничего делать не нужно
            return;
        }

        // SQLiteDatabase.delete returns the number of removed rows, so the log shows 0 when no row
        // has that login.
        Logger.log("dropClientTokenByAccountName: rows=" +
                getWritableDatabase().delete("token",
                        "login = ?", new String[]{accountName}));
    }

    public void dropClientTokenByTokenValue(@NonNull String clientTokenValue) {
        Logger.log("dropClientTokenByTokenValue");

        if (!databaseExists()) {
            // Значит, таблицы не существует, ничего делать не нужно
            return;
        }

        Logger.log("dropClientTokenByTokenValue: rows=" +
                getWritableDatabase().delete("token",
                        "token = ?", new String[]{clientTokenValue}));
    }

    @Nullable
    @SuppressLint("NewApi")
    public ClientToken getClientToken(@NonNull String accountName) {
        Logger.log("getClientToken: accountName=" + accountName);

        if (!databaseExists()) {
            // Значит, таблицы не существует, ничего делать не нужно
            return null;
        }

        // Try-with-resources closes the cursor on both return paths and on any exception thrown
        // while reading it.
        try (Cursor cursor = getReadableDatabase().query(
                "token",
                new String[]{"token", "clientId"},
                "login = ?",
                new String[]{accountName},
                null,
                null,
                null
        )) {
            // Only the first matching row is used. With no ORDER BY, if several rows share a
            // login, which one comes first is up to SQLite.
            if (cursor.moveToNext()) {
                final int columnToken = cursor.getColumnIndexOrThrow("token");
                final int columnClientId = cursor.getColumnIndexOrThrow("clientId");
                final ClientToken clientToken = new ClientToken(cursor.getString(columnToken), cursor.getString(columnClientId));
                Logger.log("getClientToken: got token " + clientToken);
                return clientToken;
            } else {
                Logger.log("getClientToken: no token");
                return null;
            }
        }
    }

    @Nullable
    @SuppressLint("NewApi")
    public ClientToken getClientTokenByClientId(@NonNull String accountName, @NonNull String decryptedClientId) {
        Logger.log("getClientToken: accountName=" + accountName + " decryptedClientId=" + decryptedClientId);

        if (!databaseExists()) {
            // Значит, таблицы не существует, ничего делать не нужно
            return null;
        }

        try (Cursor cursor = getReadableDatabase().query(
                "token",
                tokenColumns,
                "login = ? AND clientId = ?",
                new String[]{accountName, decryptedClientId},
                null,
                null,
                null
        )) {
            if (cursor.moveToNext()) {
                final int columnToken = cursor.getColumnIndexOrThrow("token");
                // The client id comes from the argument rather than the cursor, since the WHERE
                // clause guarantees the stored value equals it.
                final ClientToken clientToken = new ClientToken(cursor.getString(columnToken), decryptedClientId);
                Logger.log("getClientToken: got token " + clientToken);
                return clientToken;
            } else {
                Logger.log("getClientToken: no token");
                return null;
            }
        }
    }

    private boolean databaseExists() {
        // getDatabasePath only resolves the path under the app's database directory, so this check
        // does not create the file.
        final File file = context.getDatabasePath(DATABASE_NAME);
        return file.exists();
    }
}
