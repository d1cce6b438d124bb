/*
 * Routes a Div to a handler chosen by its runtime subtype, passing the expression resolver along,
 * and returns whatever that handler produces. Subclasses must supply visitTypeG and handleUnknown.
 * Every other visitType method defaults to handleUnknown, so a subclass overrides only the
 * subtypes it treats specially.
 */
package div.bindings

import com.yandex.div2.Div
import com.yandex.div.json.expressions.ExpressionResolver

/**
 * T is the result type shared by dispatch and every handler; the class holds no state, so one
 * visitor can serve any number of dispatch calls.
 */
public abstract class DivVisitor<T> {
    /**
     * The when has no else branch, so it must cover every Div subtype. A new subtype will not
     * compile until a branch and a visit method are added here.
     */
    protected fun dispatch(data: Div, resolver: ExpressionResolver): T = when (data) {
        is Div.Text -> visitTypeQ(data, resolver)
        is Div.Image -> visitTypeH(data, resolver)
        is Div.GifImage -> visitTypeF(data, resolver)
        is Div.Separator -> visitTypeM(data, resolver)
        is Div.Container -> visitTypeC(data, resolver)
        is Div.Grid -> visitTypeG(data, resolver)
        is Div.Gallery -> visitTypeE(data, resolver)
        is Div.Pager -> visitTypeK(data, resolver)
        is Div.Tabs -> visitTypeP(data, resolver)
        is Div.State -> visitTypeO(data, resolver)
        is Div.Custom -> visitTypeD(data, resolver)
        is Div.Indicator -> visitTypeI(data, resolver)
        is Div.Slider -> visitTypeN(data, resolver)
        is Div.Input -> visitTypeJ(data, resolver)
        is Div.Select -> visitTypeL(data, resolver)
        is Div.Video -> visitTypeR(data, resolver)
    }

    /**
     * Each default passes the same data and resolver on to handleUnknown, which receives the data
     * typed as the base Div.
     */
    protected open fun visitTypeQ(data: Div.Text, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeH(data: Div.Image, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeF(data: Div.GifImage, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeM(data: Div.Separator, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeC(data: Div.Container, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    /**
     * Unlike its siblings this handler has no default, so every subclass must handle Grid
     * explicitly; a Grid reaches handleUnknown only if the subclass routes it there.
     */
    protected abstract fun visitTypeG(data: Div.Grid, resolver: ExpressionResolver): T


    protected open fun visitTypeE(data: Div.Gallery, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeK(data: Div.Pager, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeP(data: Div.Tabs, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeO(data: Div.State, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeD(data: Div.Custom, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeI(data: Div.Indicator, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeN(data: Div.Slider, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeJ(data: Div.Input, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    protected open fun visitTypeL(data: Div.Select, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    /**
     * As with the other defaults, overriding this changes the result for Video only and leaves
     * every other subtype on its own handler.
     */
    protected open fun visitTypeR(data: Div.Video, resolver: ExpressionResolver): T = handleUnknown(data, resolver)

    // Fallback for div types without a dedicated handler.
    protected abstract fun handleUnknown(data: Div, resolver: ExpressionResolver): T
}
