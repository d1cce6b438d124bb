package app.tracking

import android.net.Uri
import jh.lm0
import jh.u1_2
import org.json.JSONObject

/**
 * Instances come only from the two action constructors; the primary constructor is private.
 */
class VisibilityActionData private constructor(
    val logId: String,
    val url: xg.b<Uri>?,
    val logUrl: xg.b<Uri>?,
    val payload: JSONObject?
) {

    constructor(action: u1_2) : this(action.b_3, action.i, action.c, action.e)

    /**
     * Both url and logUrl are filled from visibilityAction.url.
     */
    constructor(visibilityAction: lm0) : this(
        visibilityAction.c(),
        visibilityAction.url,
        visibilityAction.url,
        visibilityAction.payload
    )
}
