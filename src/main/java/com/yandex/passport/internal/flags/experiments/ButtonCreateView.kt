/*
 * Wraps createView with Button as the view type in a function object that takes a context, a
 * default style attribute and a default style resource. It can then be passed wherever a (Context,
 * Int, Int) -> Any? is expected.
 */
package com.yandex.passport.internal.flags.experiments

import android.content.Context
import android.widget.Button
import com.dorvivex.darkside.dsl.views.EmptyViewsHolder
import com.dorvivex.darkside.dsl.views.createView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Reference to the top-level `createView` of [EmptyViewsHolder], specialised for [Button].
 */
@Suppress("FunctionName")
object ButtonCreateView : FunctionReferenceImpl(
    3,
    EmptyViewsHolder::class.java,
    "createView",
    "createView(Landroid/content/Context;II)Landroid/view/View;",
    1,
), (Context, Int, Int) -> Any? {
    /**
     * Forwards all three arguments unchanged.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int) =
        createView<Button>(context, defStyleAttr, defStyleRes)
}
