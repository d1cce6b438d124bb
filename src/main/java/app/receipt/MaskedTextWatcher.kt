/*
 * Attaches an input-mask listener to an EditText and caches the latest value extracted from the
 * mask, so callers can read it later.
 */
package app.receipt

import android.widget.EditText
import com.redmadrobot.inputmask.MaskedTextChangedListener

/**
 * Вспомогательный класс для доступа к тексту, извлеченному из маски в `EditText`.
 */
class MaskedTextWatcher(format: String, editText: EditText) : MaskedTextChangedListener(
    format,
    editText,
    null
) {

    /**
     * Starts as the field's raw text and holds it until the mask's first change callback replaces
     * it.
     */
    var currentText = editText.text.toString()
        private set

    init {
        valueListener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String) {
                currentText = extractedValue
            }
        }
    }
}
