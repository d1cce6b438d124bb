package app.jalbenex

import android.util.Base64
import app.build.AppEnvironment
import app.util.ProtoFileUtils
import java.io.File

class LayoutStore(env: AppEnvironment) {
    private val cacheDir: File = env.configsDir
    /**
     * Created up front. As a directory, it is skipped by the isFile filter in readConfigs.
     */
    private val layoutDir: File = File(cacheDir, "layouts").apply {
        mkdirs()
    }

    fun readConfigs(): List<JalbeNexSavedConfig> {
        return cacheDir.listFiles()
                ?.filter(File::isFile)
                ?.map {
                    // Each file must have at least two lines: the name, then the Base64 manifest.
                    // A third line, if present, is the layout URL.
                    val info = it.readLines()
                    val name = info[0]
                    val manifest = String(Base64.decode(info[1], Base64.DEFAULT), Charsets.UTF_8)
                    val url = if (info.size == 3) info[2] else null
                    JalbeNexSavedConfig(name, manifest, url)
                }
                ?: emptyList()
    }

    fun watchFiles() {
        // Deletes every regular file in both directories, erasing all saved configs and layout
        // copies.
        ProtoFileUtils.deleteFilesWhere(cacheDir, File::isFile)
        ProtoFileUtils.deleteFilesWhere(layoutDir, File::isFile)
    }

    fun write(config: LayoutWebAppConfig, preserveType: LoadMode) {
        // Any other mode writes nothing and leaves earlier files in place.
        when (preserveType) {
            LoadMode.CONFIG -> writeConfig(config)
            LoadMode.CONFIG_AND_LAYOUT -> writeConfigAndLayout(config)
            else -> Unit
        }
    }

    private fun writeConfig(config: LayoutWebAppConfig) {
        writeManifest(config.name, config.manifest, null)
    }

    private fun writeConfigAndLayout(config: LayoutWebAppConfig) {
        // The layout is copied before the manifest is written, so the URL in the manifest names a
        // file that already holds the full stream.
        val layoutFile = File(layoutDir, fileNameFor(config.name))
        config.openStream().use { config ->
            layoutFile.outputStream().use { out ->
                config.copyTo(out)
            }
        }
        writeManifest(config.name, config.manifest, "file://$layoutFile")
    }

    private fun writeManifest(name: String, manifest: String, layoutUrl: String?) {
        File(cacheDir, fileNameFor(name))
                .printWriter()
                .use { out ->
                    val packed = Base64.encodeToString(manifest.toByteArray(), Base64.NO_WRAP)
                    // NO_WRAP keeps the packed manifest on a single line, which the line-based
                    // parsing in readConfigs depends on.
                    out.println(name)
                    out.println(packed)
                    if (layoutUrl != null) {
                        out.println(layoutUrl)
                    }
                }
    }

    private fun fileNameFor(name: String): String {
        // The file name depends only on the name's hash. "Aa" and "BB" both hash to 2112, so they
        // share 2112.txt and the later write replaces the earlier one.
        return "${name.hashCode()}.txt"
    }
}
