/*
 * Immutable holder for the header's avatar URL, profile URL and authorization flag; equality, hash
 * and text form all cover these three fields.
 */
package com.zennolix.android.ui.home.header

class HeaderProfileConfig(val avatarUrl: String, val profileUrl: String, val isAuthorized: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderProfileConfig) return false

        if (avatarUrl != other.avatarUrl) return false
        if (profileUrl != other.profileUrl) return false
        if (isAuthorized != other.isAuthorized) return false
        return true
    }

    override fun hashCode(): Int {
        var result: Int = avatarUrl.hashCode()
        result = 31 * result + profileUrl.hashCode()
        // The flag adds 1 or 0, so configs that differ only in authorization have hashes one
        // apart.
        result = 31 * result + if (isAuthorized) 1 else 0
        return result
    }

    override fun toString(): String {
        return "HeaderProfileConfig(avatarUrl=$avatarUrl, profileUrl=$profileUrl, isAuthorized=$isAuthorized)"
    }
}
