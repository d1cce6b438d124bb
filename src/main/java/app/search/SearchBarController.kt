/*
 * Wires a search EditText to a clear button and a back button, and turns typing into a stream of
 * trimmed query strings. Each text change is trimmed and toggles the clear button straight away. A
 * subscriber only gets the text after 300 ms with no further change, delivered on the Android main
 * thread.
 */
package app.search

import android.view.View
import android.widget.EditText
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent
import app.image.setVisibleOrHidden
import com.zennolix.android.ui.common.base.BaseScreenView
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers

class SearchBarController(private val editSearch: EditText,
                          private val clearButton: View,
                          private val backButton: View) {

    val query: String
        get() = editSearch.text.toString().trim()

    /**
     * Built on the first subscribe and reused by later calls. The clear-button update sits before
     * the debounce, so the button reacts on every keystroke rather than only after the pause.
     */
    private val debouncedQuery by lazy(LazyThreadSafetyMode.NONE) {
        RxTextView.textChangeEvents(editSearch)
                .map { trimmedText(it) }
                .doOnNext { updateClearButton(it) }
    }

    init {
        clearButton.setVisibleOrHidden(false)
        // While a subscription is active, emptying the field fires a text change, and that change
        // hides this button through updateClearButton.
        clearButton.setOnClickListener {
            editSearch.setText("")
        }
    }

    fun subscribe(ui: BaseScreenView, onNextAction: (String) -> Unit): Boolean {
        return ui.addDisposable(
                debouncedQuery.debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe({ newText -> onNextAction(newText) }, {}, {})
        )
    }

    private fun trimmedText(it: TextViewTextChangeEvent): String {
        return it.text().toString().trim()
    }

    private fun updateClearButton(s: String) {
        clearButton.setVisibleOrHidden(s.isNotEmpty())
    }

    fun setBackClickListener(onClick: () -> Unit) {
        backButton.setOnClickListener {
            onClick()
        }
    }
}
