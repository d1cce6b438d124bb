/*
 * Holds five boolean flags, each with a default of true, so each resolves to true unless some
 * resolver supplies a stored value.
 */
package com.yandex.passport.internal.flags

internal object DefaultFlags {

    val featureSlothFlag: BooleanFlag = BooleanFlag("feature_sloth", true)

    val challengeOnAccountChangeFlag: BooleanFlag = BooleanFlag("challenge_on_account_change", true)
    val turnImaginaryChildrenOnFlag: BooleanFlag = BooleanFlag("turn_imaginary_children_on", true)
    val dearDiaryFlag: BooleanFlag = BooleanFlag("dear_diary", true)
    val advancedLogoutFlag: BooleanFlag = BooleanFlag("advanced_logout", true)
}
