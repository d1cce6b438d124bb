package miterel

import com.yandex.xplat.common.JsonNode

/**
 * Конфигурация одного флага. Сюда входят значения, логи, условие их применения.
 *
 * Обычно конфигурация флага выглядит так:
 * ```json
 * value = {}
 *    if = "version >= 7"
 *       value = {
 *          "service_theme" = "red"
 *       }
 *       then = {
 *          logs = [
 *             "service_theme"
 *          ]
 *       }
 * ```
 * Так вот эта структура включает в себя все эти блоки (`value`, `if`, `then`)
 *
 * @property source источник данных
 * @property condition условие при котором будет применена конфигурация
 * @property logs названия флагов, которые будут экспонированы при применении этой конфигурации
 * @property flags значения флагов, которые будут получены
 */
class ResponseConfiguration(
    val source: ConfigSource,
    val condition: String?,
    val logs: Map<String, String>,
    val flags: Map<String, JsonNode>
)
