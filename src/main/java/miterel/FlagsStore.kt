/*
 * Persists and loads flag responses in two files. store serializes a JSON response and writes it
 * to paths.name after ensuring the paths.description directory exists. activate first copies that
 * file onto paths.key if it exists, then loads paths.key, so a stored response takes effect only
 * on the next activate. Loading yields empty ParsedFlags when paths.key is absent, and a rejected
 * promise carrying the JSON when parseFlags returns null.
 */
package miterel

import com.yandex.xplat.common.AsyncResults
import com.yandex.xplat.common.Encoding
import com.yandex.xplat.common.FileSystem
import com.yandex.xplat.common.JsonCodec
import com.yandex.xplat.common.JsonNode
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.ResultFactory
import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.JsonConversions
import com.yandex.xplat.common.toAsyncResult

class FlagsStore(private val fs: FileSystem, private val paths: FlagInfo,  private val serializer: JsonCodec) : FlagStorage {

    override fun store(storeRawResponse: JsonNode): Promise<Unit> {
        return serializer
            .serialize(storeRawResponse)
            .toAsyncResult()
            .flatMap { contents ->
                fs.ensureDirectory(paths.description)
                    .flatMap { fs.writeString(paths.name, contents, Encoding.Utf8, true) }
            }
    }

    override fun activate(): Promise<ParsedFlags> {
        return checkCache().flatMap { loadFlags() }
    }

    /**
     * Resolves at once when paths.name does not exist, leaving any earlier paths.key in place.
     */
    fun checkCache(): Promise<Unit> {
        return fs.exists(paths.name).flatMap<Unit> { exists: Boolean ->
            ResultFactory.unit()
            val done = AsyncResults.resolved(Unit)
            if (exists)
                fs.copy(paths.name, paths.key, true, true)
            else done
        }
    }

    fun loadFlags(): Promise<ParsedFlags> {
        val key= paths.key
            return  fs.exists(key).flatMap<ParsedFlags> { exists: Boolean ->

                if (!exists) {
                    AsyncResults.resolved(
                        ParsedFlags(mutableListOf(), mutableMapOf())
                    )
                } else {
                    fs.readAsString(key)
                        .flatMap { contents -> serializer.parse(contents).toAsyncResult() }
                        .flatMap { jsonItem: JsonNode ->
                            val parsed: ParsedFlags? = parseFlags(jsonItem)
                            // The error message embeds the whole JSON, so the response that failed
                            // to parse can be inspected.
                            if (parsed == null) {
                                AsyncResults.rejected<ParsedFlags>(YSError("Failed to parse FlagsResponse:\n" + JsonConversions.toJsonString(jsonItem)))
                            } else {
                                AsyncResults.resolved(parsed)
                            }
                        }
                }
            }

        }

    }
