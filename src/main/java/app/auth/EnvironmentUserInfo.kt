/*
 * Holds a signed-in user's profile and account credentials and turns them into a key/value map.
 * create checks Prefs first: it returns one shared empty instance when the user is not authorized,
 * and otherwise copies eight preference values into a new instance. toMap returns nothing for that
 * shared instance and otherwise drops empty text values. Equality and hashing use all eight
 * fields.
 */
package app.auth

import com.zennolix.android.data.Prefs

class EnvironmentUserInfo(
    private val avatarLink: String = "",
    private val firstName: String = "",
    private val lastName: String = "",
    private val isPlus: Boolean = false,
    private val isYandexoid: Boolean = false,
    val email: String = "",
    private val passportUid: String = "",
    private val passportToken: String = ""
) {

    fun toMap(): Map<String, Any> {
        // The check is by identity, so only the shared instance yields an empty map. An instance
        // built with all defaults still produces the two boolean entries.
        if(isEmpty()) return emptyMap()

        // Empty strings are left out of the map
        return mapOf(
            "avatarLink" to avatarLink,
            "firstName" to firstName,
            "lastName" to lastName,
            "isPlus" to isPlus,
            "isYandexoid" to isYandexoid,
            "passportUid" to passportUid,
            "passportToken" to passportToken,
            "email" to email
        ).filter { (_, value) -> value !is String || value.isNotEmpty() }
    }

    /**
     * An instance built with all defaults is equal to EMPTY but still returns false here, because
     * the comparison is by reference.
     */
    fun isEmpty(): Boolean {
        return this === EMPTY
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EnvironmentUserInfo) {
            return false
        }
        if (avatarLink != other.avatarLink) {
            return false
        }
        if (firstName != other.firstName) {
            return false
        }
        if (lastName != other.lastName) {
            return false
        }
        if (isPlus != other.isPlus) {
            return false
        }
        if (isYandexoid != other.isYandexoid) {
            return false
        }
        if (email != other.email) {
            return false
        }
        if (passportUid != other.passportUid) {
            return false
        }
        if (passportToken != other.passportToken) {
            return false
        }
        return true
    }

    /**
     * Fields are folded in the same order equals checks them, and each boolean adds 1 or 0. Equal
     * instances therefore always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = avatarLink.hashCode()
        result = 31 * result + firstName.hashCode()
        result = 31 * result + lastName.hashCode()
        result = 31 * result + (if (isPlus) 1 else 0)
        result = 31 * result + (if (isYandexoid) 1 else 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + passportUid.hashCode()
        result = 31 * result + passportToken.hashCode()
        return result
    }

    override fun toString(): String {
        return "EnvironmentUserInfo(avatarLink=$avatarLink, firstName=$firstName, lastName=$lastName, " +
                "isPlus=$isPlus, isYandexoid=$isYandexoid, email=$email, passportUid=$passportUid, passportToken=$passportToken)"
    }

    companion object {
        /**
         * All callers share this single instance, because create and empty both return it rather
         * than building a new one.
         */
        private val EMPTY = EnvironmentUserInfo()

        /**
         * isAuthorized is the only gate. When it is true, every field is copied as Prefs returns
         * it, even if some values are empty.
         */
        fun create(prefs: Prefs): EnvironmentUserInfo {
            return if (!prefs.isAuthorized) empty
            else EnvironmentUserInfo(prefs.zennolixAvatarLink,
                    prefs.zennolixFirstName,
                    prefs.zennolixLastName,
                    prefs.zennolixIsPlus,
                    prefs.zennolixIsYandexoid,
                    prefs.zennolixEmail,
                    prefs.zennolixYaSocialUid,
                    prefs.zennolixYaAccessToken)
        }

        val empty: EnvironmentUserInfo
            get() = EMPTY
    }
}
