package app.inapp2

/**
 * These wrappers forward unchanged to the title, body and image of Scope; color and text size
 * default to null.
 */
internal fun DslInterface.Scope.applyTitle(
    titleRes: Int,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = title(titleRes, colorRes, textSizeRes)

internal fun DslInterface.Scope.applyTitleText(
    titleText: String,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = title(titleText, colorRes, textSizeRes)

internal fun DslInterface.Scope.applyBody(
    bodyRes: Int,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = body(bodyRes, colorRes, textSizeRes)

internal fun DslInterface.Scope.applyBodyText(
    bodyText: String,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = body(bodyText, colorRes, textSizeRes)

/**
 * The default dsl does nothing, so no button setup is needed.
 */
internal fun DslInterface.Scope.applyImage(
    imageRes: Int,
    dsl: DslInterface.ButtonScope.() -> Unit = {}
) = image(imageRes, dsl)
