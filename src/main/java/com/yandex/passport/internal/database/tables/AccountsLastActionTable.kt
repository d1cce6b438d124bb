package com.yandex.passport.internal.database.tables

object AccountsLastActionTable {

    val columns: Array<String> = arrayOf(
        "uid",
        "timestamp",
        "last_action",
        "local_timestamp"
    )
}
