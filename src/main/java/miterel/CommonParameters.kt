/*
 * Declares shared NamedParameter descriptors for common device and app attributes, each pairing a
 * fixed key with the ValueType its value carries; the companion also gathers all six into a
 * private list.
 */
package miterel

public class CommonParameters {
    public companion object {
        public val lang: NamedParameter =
            NamedParameter("lang", ValueType.String)
        public val osVersion: NamedParameter =
            NamedParameter("osVersion", ValueType.Version)
        public val appBuildNumber: NamedParameter =
            NamedParameter("appBuildNumber", ValueType.Int)
        public val applicationId: NamedParameter =
            NamedParameter("applicationId", ValueType.String)
        /**
         * Typed as String rather than Int, so this bucket value is carried as text, like the
         * identifiers around it.
         */
        public val uuidHashMod100: NamedParameter =
            NamedParameter("uuidHashMod100", ValueType.String)
        public val uuid: NamedParameter =
            NamedParameter("uuid", ValueType.String)

        private val all = listOf<NamedParameter>(
        lang,
            osVersion,
        appBuildNumber,
        applicationId,
        uuidHashMod100,
        uuid
        )
    }
}
