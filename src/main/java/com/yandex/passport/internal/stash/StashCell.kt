package com.yandex.passport.internal.stash

/**
 * A named value that an account keeps in its stash; [cellName] is the key it is stored under.
 */
enum class StashCell(val cellName: String) {
    DISK_PIN_CODE("disk_pin_code"),
    MAIL_PIN_CODE("mail_pin_code"),
    UPGRADE_POSTPONED_AT("upgrade_postponed_at"),
    UPGRADE_STATUS("upgrade_status"),
    MAILISH_SOCIAL_CODE("mailish_social_code"),
    PASSPORT_LINKAGE("passport_linkage");

    companion object {
        /** Null for a name that is no cell. */
        fun from(cellName: String): StashCell? = values().firstOrNull { it.cellName == cellName }
    }
}
