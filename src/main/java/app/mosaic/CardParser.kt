/*
 * Turns JSON payload strings into DivKit cards, block lists or patches. Every public method parses
 * the string into a JSONObject, picks the card, blocks or patch object, and creates a templates
 * container wired to functionRegistry. It loads the optional top-level templates object into that
 * container, then builds the result with fromJson against it. Missing required keys surface as
 * exceptions from org.json or DivKit, while errors handed to the logger go to logError.
 */
package app.mosaic

import app.util.stackTraceString
import com.yandex.div2.DivVariable
import com.yandex.div2.DivTemplate
import com.yandex.div2.DivPatch
import com.yandex.div2.DivData
import org.json.JSONObject
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div.json.ParsingException
import com.yandex.div.json.templates.TemplatesContainer

/**
 * Each parse call builds its own templates container from TemplatesContainer.create, so templates from one payload
 * never carry over into another.
 */
object CardParser {

    /**
     * Every container created here reports errors through this logger, which forwards each
     * exception to logError.
     */
    val functionRegistry: ParsingErrorLogger = ParsingErrorLogger { logError(it) }

    /**
     * Requires a top-level card object; getJSONObject throws if it is absent or not an object.
     */
    fun parseCard(json: String, variables: List<DivVariable>): DivData {
        val root = JSONObject(json)
        val card = root.getJSONObject("card")
        val templatesContainer: TemplatesContainer<DivTemplate> = TemplatesContainer.create(functionRegistry)
        root.optJSONObject("templates")?.let {
            templatesContainer.parseTemplates(it)
        }
        // The passed variables are appended after any the card already declares, so a card with
        // two variables plus one passed ends up with three.
        return DivData
            .fromJson(templatesContainer, card)
            .withAdditionalVariables(variables)
    }

    fun parseBlocks(json: String): List<MosaicDivBlockData> {
        val root = JSONObject(json)
        val blocksArray = root.getJSONArray("blocks")
        // A single container serves every block, so the templates are parsed once per call.
        val templatesContainer: TemplatesContainer<DivTemplate> = TemplatesContainer.create(functionRegistry)
        root.optJSONObject("templates")?.let {
            templatesContainer.parseTemplates(it)
        }
        val count = blocksArray.length()
        if (count < 1) {
            throw ParsingException.invalidValue("The blocks array is empty", json)
        }
        // Each key pairs the block id with the hash of the whole payload string, so the same id in
        // a different payload normally gets a different key.
        val jsonHash = json.hashCode()
        return (0 until count)
            .map {
                val rootBlock = blocksArray.getJSONObject(it)
                // A block without an id or card throws here and no list is returned.
                val blockId = rootBlock.getString("id")
                val blockRawCard = rootBlock.getJSONObject("card")
                val card = DivData.fromJson(templatesContainer, blockRawCard)
                MosaicDivBlockData(blockId, card, MosaicDivBlockDataKey(blockId, jsonHash))
            }
    }

    fun parseFirstCard(json: String): DivData {
        val root = JSONObject(json)
        val blocksArray = root.getJSONArray("blocks")
        // An empty blocks array makes getJSONObject throw a JSONException here, not the
        // ParsingException that parseBlocks raises.
        val rootBlock = blocksArray.getJSONObject(0)
        val card = rootBlock.getJSONObject("card")

        val templatesContainer: TemplatesContainer<DivTemplate> = TemplatesContainer.create(functionRegistry)
        root.optJSONObject("templates")?.let {
            templatesContainer.parseTemplates(it)
        }
        return DivData.fromJson(templatesContainer, card)
    }

    fun parseCardOrFirstBlock(json: String): DivData {
        val root = JSONObject(json)
        // optJSONArray yields null when blocks is absent or not an array, which switches to the
        // top-level card.
        val blocksArray = root.optJSONArray("blocks")
        val card = if (blocksArray != null) {
            val rootBlock = blocksArray.getJSONObject(0)
            rootBlock.getJSONObject("card")
        } else {
            root.getJSONObject("card")
        }

        val templatesContainer: TemplatesContainer<DivTemplate> = TemplatesContainer.create(functionRegistry)
        root.optJSONObject("templates")
            ?.let {
                templatesContainer.parseTemplates(it)
            }
        return DivData.fromJson(templatesContainer, card)
    }

    fun parsePatch(json: String): DivPatch {
        val root = JSONObject(json)
        // Reads the patch object, which DivPatch.fromJson then resolves against the payload's own
        // templates.
        val card = root.getJSONObject("patch")

        val patchTemplatesContainer: TemplatesContainer<DivTemplate> = TemplatesContainer.create(functionRegistry)
        root.optJSONObject("templates")
            ?.let {
                patchTemplatesContainer.parseTemplates(it)
            }
        return DivPatch.fromJson(patchTemplatesContainer, card)
    }

    private fun logError(e: Exception) {
        // Errors are logged only when ld.DebugLog.isEnabled() returns true; otherwise they are dropped.
        if (ld.DebugLog.isEnabled()) {
            ld.DebugLog.debug(
                "ParsingErrorLogger",
                "An error occurred during parsing process: ${stackTraceString(e)}",
            )
        }
    }

    // Rebuilds the card with the given variables appended; the other fields stay.
    private fun DivData.withAdditionalVariables(variables: List<DivVariable>) =
        DivData(
            this.logId,
            this.states,
            this.variables.orEmpty() + variables,
        )
}
