package com.yandex.passport.api

/**
 * A named part of an account's data that an application works with; an account serves the
 * partitions listed in its user info.
 */
@JvmInline
value class PassportPartition(val value: String) {

    companion object {
        val primary = PassportPartition("primary")

        val secondary = PassportPartition("secondary")
    }
}
