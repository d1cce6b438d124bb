/*
 * Extension helpers on InAppDsl.InAppScope that hand a title, body or image straight to the
 * scope's own builders. Text helpers accept a resource id or a plain string and pass the optional
 * color resource on as colorId.
 */
package app.inapp2

internal fun InAppDsl.InAppScope.applyTitle(
    titleRes: Int,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = titleRes(titleRes, colorId = colorRes)

internal fun InAppDsl.InAppScope.applyTitleText(
    titleText: String,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = titleText(titleText, colorId = colorRes)

internal fun InAppDsl.InAppScope.applyBody(
    bodyRes: Int,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = bodyRes(bodyRes, colorId = colorRes)

internal fun InAppDsl.InAppScope.applyBodyText(
    bodyText: String,
    colorRes: Int? = null,
    textSizeRes: Int? = null
) = bodyText(bodyText, colorId = colorRes)

/**
 * The image block defaults to an empty lambda, so callers can set only the resource and leave the
 * image settings alone.
 */
internal fun InAppDsl.InAppScope.applyImage(
    imageRes: Int,
    dsl: InAppDsl.ImageScope.() -> Unit = {}
) = image(imageRes, dsl)
