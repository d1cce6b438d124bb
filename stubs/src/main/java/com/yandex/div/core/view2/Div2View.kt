// Stand-in for the maker's div runtime view `Div2View`: a plain FrameLayout that keeps the card
// it is given (data, tag, current state and variables) and resolves its expressions; it draws
// nothing of the card. Own code written from its callers.
package com.yandex.div.core.view2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.div.DivDataTag
import com.yandex.div.core.Div2Context
import com.yandex.div.core.DivDataChangeListener
import com.yandex.div.core.DivViewFacade
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivData

open class Div2View @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DivViewFacade {

    private val variables = HashMap<String, Any?>()
    private val dataChangeListeners = ArrayList<DivDataChangeListener>()

    var divData: DivData? = null
        private set

    var dataTag: DivDataTag? = null
        private set

    val logId: String
        get() = divData?.logId ?: ""

    var currentStateId: Long = NO_STATE
        private set

    override val view: View
        get() = this

    override val expressionResolver: ExpressionResolver = object : ExpressionResolver {
        override fun getVariable(name: String): Any? =
            if (variables.containsKey(name)) variables[name] else (context as? Div2Context)?.globalVariables?.get(name)
    }

    /** Shows the given card under the tag; false when the same card is already shown. */
    fun setData(data: DivData, tag: DivDataTag): Boolean {
        if (data === divData && tag == dataTag) return false
        cleanup()
        divData = data
        dataTag = tag
        data.variables?.forEach { variables[it.name] = it.value }
        currentStateId = data.states.firstOrNull()?.stateId ?: NO_STATE
        dataChangeListeners.toList().forEach { it.onDivDataChanged(data) }
        return true
    }

    fun addDivDataChangeListener(listener: DivDataChangeListener) {
        dataChangeListeners += listener
    }

    fun removeDivDataChangeListener(listener: DivDataChangeListener) {
        dataChangeListeners -= listener
    }

    fun setVariable(name: String, value: String) {
        variables[name] = value
    }

    /** Forgets the shown card and removes the child views. */
    fun cleanup() {
        removeAllViews()
        divData = null
        dataTag = null
        variables.clear()
        currentStateId = NO_STATE
    }

    companion object {
        const val NO_STATE = -1L
    }
}
