package app.lorrobex

/**
 * Обновляет данные при изменении [jsonUrl] или [updateModeCount].
 * Используется [updateModeCount] для поддержки перезагрузки на этой же [jsonUrl].
 */
data class LorroBexQuery(
    val jsonUrl: String = "",
    val updateModeCount: Int = 0
)
