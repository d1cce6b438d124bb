/*
 * Pairs a JSON array of raw configurations with optional JSON logs.
 */
package miterel

import com.yandex.xplat.common.JsonArray
import com.yandex.xplat.common.JsonObject

class RawFlagsContainer(val rawConfigurations: JsonArray, val rawLogs: JsonObject?)
