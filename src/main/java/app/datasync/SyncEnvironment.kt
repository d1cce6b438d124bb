/*
 * Pairs each sync environment with its base URL.
 */
package app.datasync

enum class SyncEnvironment(val baseUrl: String) {
    DEV("https://datasync-dev.example/"),
    PROD("https://cloud-api.yandex.net/");
}
