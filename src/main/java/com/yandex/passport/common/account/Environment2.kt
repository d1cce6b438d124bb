/*
 * Maps each environment to a fixed integer code. A code lookup returns null on no match, or throws
 * instead.
 */
package com.yandex.passport.common.account

enum class Environment2 (
    val integer: Int
) {
    PRODUCTION(1),
    TEAM_PRODUCTION(2),
    TESTING(3),
    TEAM_TESTING(4),
    RC(5);

    companion object {

        fun findByInteger(integer: Int): Environment2? {
            return values().find { element -> element.integer == integer }
        }


        /**
         * Use this where an unknown code is an error; for example, 6 throws.
         */
        fun fromInteger(integer: Int): Environment2 {
            return findByInteger(integer)
                ?: throw IllegalStateException("No environment for integer $integer")
        }
    }

}
