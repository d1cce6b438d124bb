package app.tip

/**
 * Контент подсказки.
 */
class TipData(
    val title: String,
    private val body: String,
    private val applyButtonText: String,
    val onApplyButtonClick: () -> Unit,
    private val denyButtonText: String?,
    private val onDenyButtonClick: (() -> Unit)?,
    private val stepText: String
)
