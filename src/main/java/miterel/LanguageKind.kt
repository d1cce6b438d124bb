package miterel

/**
 * Language of the app's locale, sent by name as the "lang" condition parameter.
 */
enum class LanguageKind {
    Ru,
    Tr,
    En,
    Uk,
    Other
}
