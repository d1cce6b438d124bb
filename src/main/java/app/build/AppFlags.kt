package app.build

/**
 * Build flags of this build: a release build of the Lessy brand, so every dev, CI and perf flag is
 * off.
 */
object AppFlags {
    const val IS_DEV = false
    const val IS_DEV_RELEASE = false
    const val IS_CI = false
    const val IS_PERF = false
    // Not a release-candidate build: RC builds report to Crashlytics (TrackingKits), which needs the
    // Firebase project's values (google-services), and the tree holds none.
    const val IS_RC = false
    const val isDebug = false

    const val IS_LESSY_BUILD = true
    const val IS_ZENNOLIX_BUILD = false
    const val IS_ALT_BRAND_BUILD = false

    /**
     * Whether the home screen waits for ads only when the remote config asks for it.
     */
    const val REMOTE_AD_WAIT = true

    /** The geo picker onboarding belongs to the Lessy brand. */
    const val geoPickerEnabled = IS_LESSY_BUILD

    /** Sign-in through the login SDK belongs to the Zennolix brand; others use the account manager. */
    const val loginSdkEnabled = IS_ZENNOLIX_BUILD
}
