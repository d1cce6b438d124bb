/*
 * Device platforms, each carrying the lowercase tag string it maps to.
 */
package rd

enum class Platform constructor(
    internal val tag: String,
) {
    PHONE("touch"),
    TABLET("pad"),
    APP("app"),
    TV("tv"),
    TVAPP("tvapp"),
    STATION("station"),
    UNSUPPORTED("unsupported");
}
