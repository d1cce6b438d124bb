package miterel

import com.yandex.xplat.common.JsonNode

/**
 * Вся информация о флаге целиком. Тут и значение, и условие, и логи
 *
 * @property condition условие для успешной эвалюации флага
 * @property logs значения для экспонирования логов
 * @property value значения самого флага
 */
class FlagConfiguration(
    val condition: String?,
    val logs: Map<String, String>,
    val value: JsonNode
)
