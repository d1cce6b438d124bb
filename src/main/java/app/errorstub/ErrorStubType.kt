/*
 * Error kinds the stub screen can show, each paired with a fixed slug.
 */
package app.errorstub

enum class ErrorStubType(val slug: String) {
    OFFLINE("NoInternetConnection"),
    YANDEX_IDS_LOAD_ERROR("LoadingFailedYandexIds"),
    AUTH_LOAD_ERROR("LoadingFailedAuth"),
    CONFIG_LOAD_ERROR("LoadingFailedConfig"),
    CONFIG_VALIDATION_ERROR("ValidationFailedConfig")
}
