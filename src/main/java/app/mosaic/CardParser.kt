package app.mosaic

import app.util.u0_2
import jh.dj0
import jh.xc0
import jh.xx
import jh.ya_2
import org.json.JSONObject
import wg.g_2
import wg.h_2
import wg.j_2

/**
 * Each parse call builds its own templates container from ag.b, so templates from one payload
 * never carry over into another.
 */
object CardParser {

    val functionRegistry: g_2 = g_2 { logError(it) }

    fun parseCard(json: String, variables: List<dj0>): ya_2 {
        val root = JSONObject(json)
        val card = root.getJSONObject("card")
        val templatesContainer: j_2<xc0> = ag.b(functionRegistry)
        // Templates are optional; without them the container stays empty.
        root.optJSONObject("templates")?.let {
            templatesContainer.d(it)
        }
        return ya_2
            .a(templatesContainer, card)
            .withAdditionalVariables(variables)
    }

    fun parseBlocks(json: String): List<MosaicDivBlockData> {
        val root = JSONObject(json)
        val blocksArray = root.getJSONArray("blocks")
        val templatesContainer: j_2<xc0> = ag.b(functionRegistry)
        root.optJSONObject("templates")?.let {
            templatesContainer.d(it)
        }
        val count = blocksArray.length()
        // An empty blocks array is rejected with the raw json attached, instead of returning an
        // empty list.
        if (count < 1) {
            throw h_2.b("The blocks array is empty", json)
        }
        // Keys pair the block id with the whole payload's hash, so equal ids from different
        // payloads get different keys.
        val jsonHash = json.hashCode()
        return (0 until count)
            .map {
                val rootBlock = blocksArray.getJSONObject(it)
                val blockId = rootBlock.getString("id")
                val blockRawCard = rootBlock.getJSONObject("card")
                val card = ya_2.a(templatesContainer, blockRawCard)
                MosaicDivBlockData(blockId, card, MosaicDivBlockDataKey(blockId, jsonHash))
            }
    }

    fun parseFirstCard(json: String): ya_2 {
        val root = JSONObject(json)
        val blocksArray = root.getJSONArray("blocks")
        // Unlike parseBlocks, an empty array is not checked here; getJSONObject(0) throws
        // JSONException.
        val rootBlock = blocksArray.getJSONObject(0)
        val card = rootBlock.getJSONObject("card")

        val templatesContainer: j_2<xc0> = ag.b(functionRegistry)
        root.optJSONObject("templates")?.let {
            templatesContainer.d(it)
        }
        return ya_2.a(templatesContainer, card)
    }

    fun parseCardOrFirstBlock(json: String): ya_2 {
        val root = JSONObject(json)
        val blocksArray = root.optJSONArray("blocks")
        // When "blocks" is present it wins, even if a top-level "card" also exists.
        val card = if (blocksArray != null) {
            val rootBlock = blocksArray.getJSONObject(0)
            rootBlock.getJSONObject("card")
        } else {
            root.getJSONObject("card")
        }

        val templatesContainer: j_2<xc0> = ag.b(functionRegistry)
        root.optJSONObject("templates")
            ?.let {
                templatesContainer.d(it)
            }
        return ya_2.a(templatesContainer, card)
    }

    fun parsePatch(json: String): xx {
        val root = JSONObject(json)
        val card = root.getJSONObject("patch")

        val patchTemplatesContainer: j_2<xc0> = ag.b(functionRegistry)
        root.optJSONObject("templates")
            ?.let {
                patchTemplatesContainer.d(it)
            }
        return xx.a(patchTemplatesContainer, card)
    }

    private fun logError(e: Exception) {
        // Errors are logged only when ld.b.e() returns true; otherwise they are dropped.
        if (ld.b.e()) {
            ld.b.b(
                "ParsingErrorLogger",
                "An error occurred during parsing process: ${u0_2.c(e)}",
            )
        }
    }

    // Rebuilds the card with the given variables appended; the last constructor argument keeps its default.
    private fun ya_2.withAdditionalVariables(variables: List<dj0>) =
        ya_2(
            this.a_6,
            this.b_3,
            this.c,
            this.d,
            this.e,
            this.f.orEmpty() + variables,
        )
}
