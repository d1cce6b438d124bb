/*
 * Gathers the log id, URL expressions and payload of a DivAction or a DivVisibilityAction into one
 * record. The primary constructor is private, so instances come only from these two action types.
 */
package app.tracking

import android.net.Uri
import com.yandex.div2.DivVisibilityAction
import com.yandex.div2.DivAction
import org.json.JSONObject

class VisibilityActionData private constructor(
    val logId: String,
    val url: com.yandex.div.json.expressions.Expression<Uri>?,
    val logUrl: com.yandex.div.json.expressions.Expression<Uri>?,
    val payload: JSONObject?
) {

    constructor(action: DivAction) : this(action.logId, action.url, action.logUrl, action.payload)

    constructor(visibilityAction: DivVisibilityAction) : this(
        visibilityAction.logId,
        visibilityAction.url,
        visibilityAction.url,
        visibilityAction.payload
    )
}
