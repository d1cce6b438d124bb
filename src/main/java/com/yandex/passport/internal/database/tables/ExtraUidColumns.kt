package com.yandex.passport.internal.database.tables

object ExtraUidColumns {

    fun getColumns(): Array<String> = arrayOf("uid", "app_id")
}
