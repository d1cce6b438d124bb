package com.yandex.passport.internal

/**
 * The mail account settings that the IMAP sign-in sends: the address and the IMAP and SMTP
 * servers with their logins.
 */
data class ExtAuthCredits(
    val email: String,
    val imapLogin: String?,
    val imapPassword: String?,
    val imapHost: String?,
    val imapPort: String?,
    val imapSecurity: String?,
    val imapCertificate: String?,
    val imapAuthMethod: String?,
    val smtpHost: String?,
    val smtpPort: String?,
    val smtpSecurity: String?
)
