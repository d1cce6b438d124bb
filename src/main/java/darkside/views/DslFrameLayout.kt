/*
 * Makes a FrameLayout that also serves as a scope for building views in code. Every builder call
 * is passed to a ViewBuilderDelegate, which is given a factory that produces
 * FrameLayout.LayoutParams. The init block attaches the delegate to this layout, so views built
 * inside the scope are added to it.
 */
package darkside.views

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.Px
import androidx.annotation.StyleRes
import com.dorvivex.darkside.dsl.views.ViewBuilderDelegate
import com.dorvivex.darkside.dsl.views.ViewLayoutBuilder

class DslFrameLayout(
    context: Context,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : FrameLayout(context, null, defStyleAttr, defStyleRes),
    ViewLayoutBuilder<FrameLayout.LayoutParams> {

    /**
     * Properties and init blocks run in the order they are declared, so this must stay above the
     * init block that calls attachTo.
     */
    private val dslDelegate = ViewBuilderDelegate(context, FrameLayoutParamsFactory)

    init {
        attachTo(this)
    }

    override fun generateLayoutParams(@Px width: Int, @Px height: Int): LayoutParams {
        return dslDelegate.generateLayoutParams(width, height)
    }

    override fun addToParent(view: View) {
        dslDelegate.addToParent(view)
    }

    override fun attachTo(viewManager: ViewManager) {
        dslDelegate.attachTo(viewManager)
    }

    override val ctx: Context
        get() = context

    /**
     * Runs the delegate's version of invoke with the delegate as receiver, so configuring a view
     * follows the delegate's rules.
     */
    override fun <V : View> V.invoke(init: V.() -> Unit): V {
        return with(dslDelegate) { this@invoke.invoke(init) }
    }

    /**
     * Turns the width and height passed to generateLayoutParams, in pixels or the
     * MATCH_PARENT/WRAP_CONTENT constants, into plain frame params.
     */
    private object FrameLayoutParamsFactory : (Int, Int) -> LayoutParams {

        override fun invoke(width: Int, height: Int): LayoutParams {
            return LayoutParams(width, height)
        }
    }
}
