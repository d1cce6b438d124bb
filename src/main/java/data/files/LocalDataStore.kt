/*
 * Persists experiment JSON, cart items and retailer priorities as files, the priorities in the
 * cache directory and the rest in the data directory. Every write goes through replaceFileIf:
 * content is written to a ".tmp" sibling, and only if that succeeds is the target deleted and the
 * temp renamed into place, all while synchronized on that File instance. The experiment and cart
 * readers call recoverTempFile first, so a write cut off between delete and rename still leaves
 * readable data. Read failures turn into empty lists or null rather than exceptions.
 */
package data.files

import app.util.ProtoFileUtils
import app.util.CrashLogger.catching
import app.util.decode
import com.zennolix.android.data.migration.files.FileCartMigration
import com.zennolix.android.dto.CartItem
import com.zennolix.android.dto.Experiment
import com.zennolix.android.model.Experiments as ExperimentsStore
import com.zennolix.android.model.RetailerIndexCache
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import okio.buffer
import okio.sink
import java.io.File

/**
 * Сохранение и восстановление данных приложения с использованием файловой системы.
 */
class LocalDataStore(dataDir: File, dataCacheDir: File) : ExperimentsStore.ExperimentsFileStorage, FileCartMigration.CartStorage, RetailerIndexCache.RetailerListStorage {

    private val dataDirectory = dataDir
    private val cacheDirectory = dataCacheDir

    private val experimentsFile = resolveFile("experiments.json")
    private val actualExperimentsFile = resolveFile("experimentsActual.json")
    private val cartFile = resolveFile("cart.json")
    /**
     * The only file placed in the cache directory.
     */
    private val priorityFile = resolveFile("fileContentPriority.json", true)

    private val cartItemsType = Types.newParameterizedType(List::class.java, CartItem::class.java)

    /**
     * mkdirs makes the first write work when the directory is missing; a false predicate leaves
     * the existing target untouched.
     */
    private fun File.replaceFileIf(predicate: (tempFile: File) -> Boolean) {
        synchronized(this) {
            parentFile?.mkdirs()
            val tempFile = tempFileOf(this)
            tempFile.delete()
            if (predicate(tempFile)) {
                // The target is deleted first because renameTo need not replace an existing file;
                // between these two steps only the temp exists.
                delete()
                tempFile.renameTo(this)
            }
        }
    }

    /**
     * catching yields null when readText throws, for example on a missing file.
     */
    private fun File.readTextOrNull(): String? {
        return catching { readText() }
    }

    /**
     * Возвращает список [Experiment] из сохранённой локально версии
     */
    override fun readExperiments(): List<Experiment> {
        recoverTempFile(experimentsFile)
        // Drops any element that is not an Experiment, such as null; a null decode result gives an
        // empty list.
        return experimentsFile.decode<List<Experiment>>(Types.newParameterizedType(List::class.java, Experiment::class.java))
            ?.filterIsInstance<Experiment>() ?: emptyList()
    }

    override val items: List<CartItem>
        get() {
            recoverTempFile(file)
            // file resolves to cartFile.
            return file.decode<List<CartItem>>(cartItemsType)?.filterIsInstance<CartItem>() ?: emptyList()
        }

    /**
     * Возвращает полный путь до сохраненной локально версии данных
     */
    private fun resolveFile(path: String, inCache: Boolean = false): File {
        return File(if (inCache) cacheDirectory else dataDirectory, path)
    }

    /**
     * Trims only leading and trailing spaces, tabs, CR and LF, so "\n{...}\n" is stored as
     * "{...}"; a failed write returns false and keeps the old file.
     */
    private fun File.writeCompact(json: String) {
        replaceFileIf { tempFile ->
            catching {
                tempFile.writeText(json.trim(' ', '\t', '\r', '\n'))
                true
            } ?: false
        }
    }

    /**
     * Example: "cart.json" becomes "cart.json.tmp" in the same directory.
     */
    private fun tempFileOf(file: File) = File(file.parentFile, file.name + ".tmp")

    private fun recoverTempFile(file: File) {
        val tempFile = tempFileOf(file)
        // Promotes the temp only when the target is missing; if both exist, the temp stays until
        // the next replaceFileIf deletes it.
        if (tempFile.exists() && !file.exists()) {
            tempFile.renameTo(file)
        }
    }

    override val file get() = cartFile

    /**
     * Обновляет сохраненную версию данных JSON из переданного [String]
     */
    override fun writeExperiments(json: String) {
        experimentsFile.writeCompact(json)
    }

    override fun saveExperimentsJson(json: String) {
        actualExperimentsFile.writeCompact(json)
    }

    override fun save(retailerPriorities: List<String>) {
        priorityFile.replaceFileIf { file ->
            catching {
                // Closing the JsonWriter through use flushes the buffered sink before the rename.
                JsonWriter.of(file.sink().buffer()).use { sink -> ProtoFileUtils.moshi.adapter(List::class.java).toJson(sink, retailerPriorities) }
                true
            } ?: false
        }
    }

    /**
     * Возвращает полный JSON из сохранненной локально версии
     */
    override fun readPendingExperiments(): String? {
        // Reads the file written by saveExperimentsJson; null when it cannot be read.
        return actualExperimentsFile.readTextOrNull()
    }

    override fun readAggregateKey(): String {
        return experimentsFile.readTextOrNull().orEmpty()
    }
}
