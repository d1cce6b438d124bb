package com.yandex.passport.api

import com.yandex.passport.common.bitflag.BitFlag
import com.yandex.passport.common.bitflag.BitFlags
import com.yandex.passport.internal.entities.UserInfo
import com.yandex.passport.internal.ui.domik.webam.AccountTypeNameMapper

enum class AccountType : BitFlag {
    PORTAL,
    LITE,
    SOCIAL,
    PDD,
    PHONISH,
    MAILISH,
    MUSIC_PHONISH,
    CHILDISH;

    /**
     * Each entry takes its bit from its ordinal, so reordering entries changes every flag value.
     */
    override val value = BitFlags.fromOrdinal(ordinal)

    companion object {

        /** The type that the server names in an account status; null for a name not known here. */
        @JvmStatic
        fun from(name: String?): AccountType? = values().firstOrNull { AccountTypeNameMapper(it).toString() == name }

        /** The type of a primary alias; null for an alias not known here. */
        @JvmStatic
        fun from(alias: Int): AccountType? = runCatching { fromAlias(alias, false) }.getOrNull()

        fun fromUserInfo(userInfo: UserInfo): AccountType {
            // The child check comes first, so a child maps to CHILDISH whatever its alias.
            return if (userInfo.isChild) {
                CHILDISH
            } else {
                // A music subscription counts as plus, so alias 10 with either one gives
                // MUSIC_PHONISH.
                val hasPlus = userInfo.hasPlus || userInfo.hasMusicSubscription
                fromAlias(userInfo.primaryAliasType, hasPlus)
            }
        }

        // alias is the raw primary alias type code
        fun fromAlias(alias: Int, hasPlus: Boolean): AccountType {
            // Aliases 1 and 24 both give PORTAL; any alias not listed throws
            // IllegalStateException.
            return when (alias) {
                1 -> PORTAL
                24 -> PORTAL
                5 -> LITE
                6 -> SOCIAL
                7 -> PDD
                10 -> if (hasPlus) MUSIC_PHONISH else PHONISH
                12 -> MAILISH
                else -> error("unsupported alias type $alias")
            }
        }
    }
}
