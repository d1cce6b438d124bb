/*
 * Store-neutral view of update availability and the offered build.
 */
package app.update

interface UpdateInfo {

    val buildId: Int

    val isUpdateAvailable: Boolean

}
