/*
 * Makes a ScrollView that also serves as a scope for building views in code, passing every builder
 * call to a ViewBuilderDelegate. ScrollView extends FrameLayout, so its children use
 * FrameLayout.LayoutParams, and the factory produces that type. The init block attaches the
 * delegate to the scroll view itself, so views built in the scope become its content.
 */
package darkside.views

import android.content.Context
import android.view.View
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.annotation.AttrRes
import androidx.annotation.Px
import androidx.annotation.StyleRes
import com.dorvivex.darkside.dsl.views.ViewBuilderDelegate
import com.dorvivex.darkside.dsl.views.ViewLayoutBuilder

class DslScrollView(
    context: Context,
    @AttrRes defStyleAttr: Int,
    @StyleRes defStyleRes: Int
) : ScrollView(context, null, defStyleAttr, defStyleRes),
    ViewLayoutBuilder<FrameLayout.LayoutParams> {

    /**
     * Must come before the init block, because attachTo uses it and initialisers run in the order
     * they are declared.
     */
    private val dslDelegate = ViewBuilderDelegate(context, ScrollFrameLayoutParamsFactory)

    init {
        attachTo(this)
    }

    override fun generateLayoutParams(@Px width: Int, @Px height: Int): FrameLayout.LayoutParams {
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
     * Runs the delegate's invoke with the delegate as receiver.
     */
    override fun <V : View> V.invoke(init: V.() -> Unit): V {
        return with(dslDelegate) { this@invoke.invoke(init) }
    }

    /**
     * Uses FrameLayout.LayoutParams explicitly, because ScrollView declares no nested LayoutParams
     * class of its own.
     */
    private object ScrollFrameLayoutParamsFactory : (Int, Int) -> FrameLayout.LayoutParams {

        override fun invoke(width: Int, height: Int): FrameLayout.LayoutParams {
            return FrameLayout.LayoutParams(width, height)
        }
    }
}
