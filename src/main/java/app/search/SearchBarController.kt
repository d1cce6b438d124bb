package app.search

import android.view.View
import android.widget.EditText
import app.image.setVisibleOrHidden
import com.zennolix.android.ui.common.base.BaseScreenView
import java.util.concurrent.TimeUnit

class SearchBarController(private val editSearch: EditText,
                          private val clearButton: View,
                          private val backButton: View) {

    /**
     * Trimmed, so a query made only of spaces reads as empty.
     */
    val query: String
        get() = editSearch.text.toString().trim()

    /**
     * Built on first use without locking, so it must only be touched from a single thread.
     */
    private val debouncedQuery by lazy(LazyThreadSafetyMode.NONE) {
        hc.b.a(editSearch)
                .V { trimmedText(it) }
                .s { updateClearButton(it) }
    }

    init {
        clearButton.setVisibleOrHidden(false)
        clearButton.setOnClickListener {
            editSearch.setText("")
        }
    }

    fun subscribe(ui: BaseScreenView, onNextAction: (String) -> Unit): Boolean {
        return ui.addDisposable(
                debouncedQuery.l(300, TimeUnit.MILLISECONDS, dk.a_2.a())
                        .n0({ newText -> onNextAction(newText) }, {}, {})
        )
    }

    private fun trimmedText(it: hc.c_2): String {
        return it.e().toString().trim()
    }

    /**
     * Callers pass trimmed text, so whitespace-only input keeps the button hidden.
     */
    private fun updateClearButton(s: String) {
        clearButton.setVisibleOrHidden(s.isNotEmpty())
    }

    fun setBackClickListener(onClick: () -> Unit) {
        backButton.setOnClickListener {
            onClick()
        }
    }
}
