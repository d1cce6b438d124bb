package app.receipt

import android.view.View
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lessy.android.R
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Тип поля ввода данных о чеке.
 */
enum class ReceiptInputType(val mask: String?, @StringRes val hintStringId: Int) {
    /**
     * mask is an input-mask format for MaskedTextWatcher. A null mask means the raw text is
     * validated.
     */
    Time(null, R.string.receiptInputTimeHint) {
        override fun getErrorStringId(input: String) = if (input.isBlank()) {
            R.string.receiptInputTimeErrorEmpty
        } else {
            null
        }
    },
    Sum(null, R.string.receiptInputSumDescription) {

        /**
         * Принимает на вход сумму.
         * Возвращает true, если во входящей строке найдено больше одного разделителя ( . или , ).
         */
        private fun hasMultipleSeparators(input: String) =
            SEPARATORS.map { separator ->
                input.count { it.toString() == separator.toString() }
            }.sum() > 1

        /**
         * Принимает на вход сумму.
         * Возвращает целую часть суммы: текст до первого из разделителей, найденного в строке
         * (сначала ищется «.», затем «,»), или пустую строку, если разделителей нет.
         */
        private fun extractIntegerPart(input: String) = SEPARATORS.firstOrNull { separator ->
            input.contains(separator)
        }?.let { input.substringBefore(it) }.orEmpty()

        /**
         * Принимает на вход сумму.
         * Возвращает дробную часть суммы: текст после первого из разделителей, найденного в строке
         * (сначала ищется «.», затем «,»), или пустую строку, если разделителей нет.
         */
        private fun extractFractionPart(input: String) = SEPARATORS.firstOrNull { separator ->
            input.contains(separator)
        }?.let { input.substringAfter(it) }.orEmpty()

        override fun getErrorStringId(input: String): Int? = when {
            input.isBlank() -> R.string.receiptInputSumErrorEmpty
            // Only whole zeros such as "0" or "000" are caught here. "0.00" is not an Int, so it
            // goes on to the separator checks.
            input.toIntOrNull() == 0 -> R.string.receiptInputSumErrorEmpty
            // Example: "1.2,3" counts two separators. Because this check comes first, the part
            // checks below see at most one separator.
            hasMultipleSeparators(input) -> R.string.receiptInputSumErrorNoRubles
            // Example: ".50" has no integer part.
            containsSeparator(input) && extractIntegerPart(input).isEmpty() -> R.string.receiptInputSumErrorNoRubles
            // Example: "12.5" has one fraction digit and fails, while "12.50" passes.
            containsSeparator(input) && extractFractionPart(input).length != 2 -> R.string.receiptInputSumErrorFloatIncorrect
            else -> null
        }
    },
    Fn("[0000] [0000] [0000] [0000]", R.string.receiptInputFnDescription) {
        // The value checked is the extracted one without mask spaces. The mask has four groups of
        // four digits, so a full entry is 16 characters.
        private val requiredLength = 16

        override fun getErrorStringId(input: String) = if (input.length != requiredLength) {
            R.string.receiptInputFnErrorLength
        } else {
            null
        }
    },
    Fd("[00000] [00000] [00000] [00000]", R.string.receiptInputFdDescription) {
        // Only an empty string fails here, so text of spaces passes, unlike Time and Fp.
        override fun getErrorStringId(input: String) = if (input.isEmpty()) {
            R.string.receiptInputFdErrorEmpty
        } else {
            null
        }
    },
    Fp("[00000] [00000] [00000] [00000]", R.string.receiptInputFpDescription) {
        override fun getErrorStringId(input: String) = if (input.isBlank()) {
            R.string.receiptInputFpEmpty
        } else {
            null
        }
    };

    /**
     * Возвращает ID строки ошибки для указанного текста, или null, если у текста нет ошибки для
     * данного типа поля ввода.
     *
     * @param input Строка для проверки.
     *
     * @return Возвращает ID строки ошибки для указанного текста, или null, если текст валиден для
     * данного типа поля ввода.
     */
    @StringRes
    abstract fun getErrorStringId(input: String): Int?

    /**
     * Посредник между виджетами ввода данных и данными, вводимыми в данном виджете.
     * Проверяет на правильность формат вводимых данных.
     * Управляет видимостью ошибки в ходе ввода.
     *
     * @param type Тип поля ввода.
     * @param editText Поле ввода.
     * @param textInputLayout Контейнер поля ввода, отображающий подсказку и ошибку.
     * @param onError Обработчик ошибки, принимает тип полей ввода с ошибкой.
     * @param onUpdate Обработчик всех прочих обновлений.
     * @param scrollToInputField Обработчик смещения скроллинга.
     */
    class InputFieldBinder(
        private val type: ReceiptInputType,
        private val editText: EditText,
        private val textInputLayout: TextInputLayout,
        private val onError: (ReceiptInputType) -> Unit,
        private val onUpdate: () -> Unit,
        private val scrollToInputField: (Int) -> Unit
    ) {
        private val context = editText.context
        private var valid = false

        // Init blocks and property initializers run in declaration order, so this runs before
        // maskWatcher is set. The listeners read it only when they fire.
        init {
            editText.setOnFocusChangeListener { view, hasFocus -> onFocusChanged(view, hasFocus) }
            editText.setOnClickListener(::onClicked)
        }

        private val maskWatcher = type.mask?.let { MaskedTextWatcher(it, editText) }?.also {
            editText.addTextChangedListener(it)
        }

        private fun onFocusChanged(view: View, hasFocus: Boolean) {
            updateErrorState(hasFocus)
            onUpdate()
        }

        private fun onClicked(view: View) {
            scrollToInputField(inputY)
        }

        /**
         * Обновляет текущее состояние ошибки.
         * Если [hasFocus] true (фокус в поле ввода), показывается подсказка и поле прокручивается в видимую область.
         * Если [hasFocus] false (фокус не в поле ввода), выполняется проверка с показом ошибки.
         *
         * @param hasFocus Показывает, находится ли фокус в поле ввода.
         */
        private fun updateErrorState(hasFocus: Boolean) {
            // While focused, the error slot shows the hint text in hint style.
            textInputLayout.isErrorEnabled = hasFocus
            if (hasFocus) {
                applyErrorStyle(R.style.ReceiptInput_TextInput_Hint, context.getString(type.hintStringId))
                scrollToInputField(inputY)
            } else {
                // Losing focus shows any error and reports it through onError. A valid value
                // clears the hint.
                validate(true).let { valid ->
                    if (valid) {
                        applyErrorStyle(R.style.ReceiptInput_TextInput_Hint, null)
                    }
                }
            }
        }

        private fun applyErrorStyle(@StyleRes errorStyleId: Int, errorMessage: String?) {
            textInputLayout.apply {
                // The same style goes to both, so hint text placed in the error slot looks like a
                // hint.
                setErrorTextAppearance(errorStyleId)
                setHintTextAppearance(errorStyleId)
                error = errorMessage // null - удалить ошибку
            }
        }

        private fun onTextChanged(sequence: CharSequence) {
            // While typing, validity is only recorded and no error is shown.
            validate(false)
            onUpdate()
        }

        // Only text that has stayed unchanged for 100 ms is validated. Debounce emits off the main
        // thread, so observeOn moves back before views are touched. Stream errors are ignored. The
        // caller owns the Disposable.
        fun subscribeTextChanges(): Disposable = RxTextView.textChanges(editText)
            .debounce(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onTextChanged, {})

        fun validate(showError: Boolean): Boolean {
            val errorStringId = type.getErrorStringId(inputText)
            errorStringId?.let { messageId ->
                if (showError) {
                    onError(type)
                    applyErrorStyle(R.style.ReceiptInput_TextInput_Error, context.getString(messageId))
                }
            }
            // Updated on every call whatever showError is. isValid is false until validate first
            // runs.
            valid = errorStringId == null
            return valid
        }

        // A masked field returns the value without mask literals. An unmasked field returns the
        // raw text.
        val inputText: String
            get() = maskWatcher?.currentText ?: editText.text.toString()

        /**
         * @return Вертикальное расположение поля ввода в скроллинге.
         */
        val inputY: Int
            get() = textInputLayout.y.toInt()

        val isValid
            get() = valid
    }

    companion object {
        /**
         * The order matters: the integer and fraction parts split on '.' if present, otherwise on
         * ','.
         */
        private val SEPARATORS = listOf('.', ',')

        /**
         * Возвращает true, если в строке есть хотя бы один разделитель ( . или , ).
         */
        fun containsSeparator(input: String) = SEPARATORS.any { separator ->
            input.contains(separator)
        }
    }
}
