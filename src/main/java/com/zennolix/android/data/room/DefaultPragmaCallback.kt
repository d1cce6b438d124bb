package com.zennolix.android.data.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class DefaultPragmaCallback : RoomDatabase.Callback() {
    /**
     * These settings are not stored in the file, so every open sets them again.
     */
    override fun onOpen(db: SupportSQLiteDatabase) {
        db.execSQL("PRAGMA recursive_triggers = OFF")
        db.execSQL("PRAGMA case_sensitive_like = ON")
        db.execSQL("PRAGMA temp_store = MEMORY")
    }
}
