/*
 * Persists WebAppDevParam entries in the "webAppPrilaNix" shared preferences as one string per
 * configName. It mirrors them in an in-memory list loaded once at construction. Reads are served
 * from the list, while save, remove and clear update the list and queue the matching preference
 * edit with apply.
 */
package app.prilanix

import android.content.Context
import android.content.SharedPreferences
import app.prilanix.WebAppDevParam.ParamType.BuildId
import app.prilanix.WebAppDevParam.ParamType.Label
import app.prilanix.WebAppDevParam.WebAppDevParamStore
import java.util.LinkedList

class SharedPrefsDevParamStore(ctx: Context) : WebAppDevParamStore {

    private val prefs: SharedPreferences = ctx.getSharedPreferences("webAppPrilaNix", Context.MODE_PRIVATE)
    private val params: LinkedList<WebAppDevParam> = prefs
        .all
        .map { (configName, paramRaw) ->
            paramRaw as String
            // Each stored string is a two-character type prefix plus the value: "B|123" loads as
            // BuildId "123", and any other prefix, such as "L|", loads as Label.
            val paramValue = paramRaw.drop(2)
            val paramType = if (paramRaw.startsWith("B|")) BuildId else Label
            WebAppDevParam(configName, paramType, paramValue)
        }
        .toCollection(LinkedList())

    override fun save(param: WebAppDevParam) {
        val iterator = params.listIterator()
        var configParamReplaced = false
        // An existing entry with the same configName is replaced in place, keeping its position; a
        // new name is appended, so configNames stay unique in the list.
        while (iterator.hasNext()) {
            val currentParam = iterator.next()
            if (currentParam.configName == param.configName) {
                iterator.set(param)
                configParamReplaced = true
                break
            }
        }
        if (!configParamReplaced) {
            params.add(param)
        }
        prefs
            .edit()
            .putString(
                param.configName,
                when (param.paramType) {
                    BuildId -> "B|${param.value}"
                    Label -> "L|${param.value}"
                }
            )
            .apply()
    }

    override fun clear() {
        prefs.edit()
            .clear()
            .apply()
        params.clear()
    }

    override fun remove(configName: String) {
        for ((index, param) in params.withIndex()) {
            if (param.configName == configName) {
                prefs
                    .edit()
                    .remove(configName)
                    .apply()
                params.removeAt(index)
                break
            }
        }
    }

    override fun get(configName: String): WebAppDevParam? =
        params.firstOrNull { param ->
            param.configName == configName
        }

    /**
     * Returns the live list rather than a copy, so later saves and removals show through it.
     */
    override fun getAll(): Collection<WebAppDevParam> = params
}
