/*
 * Holds the fixed list of account column names and joins them into one comma-separated string.
 */
package com.yandex.passport.internal.database.tables

object AccountColumns {

    val columns: Array<String> = arrayOf(
        "name",
        "master_token_value",
        "uid",
        "user_info_body",
        "user_info_meta",
        "stash_body",
        "legacy_account_type",
        "legacy_affinity",
        "legacy_extra_data_body"
    )

    fun joinColumns(): String = buildString {
        for (i in columns.indices) {
            append(columns[i])
            // The separator goes after every name except the last, so the result runs "name,
            // master_token_value, …, legacy_extra_data_body" with no trailing comma.
            if (i != columns.size - 1) {
                append(", ")
            }
        }
    }
}
