/*
 * Holds a direct in-app's ad block id, close delay and primary button; the secondary constructor
 * takes them from the DTO and the parsed message.
 */
package app.inapp.direct

import app.inapp2.InAppMessage
import com.zennolix.android.dto.InAppDto

data class DirectInAppContent(
    val blockId: String,
    val delayBeforeClose: Long?,
    val primaryButton: InAppMessage.InAppAction.InAppTextButton?,
) {
    constructor(inAppDto: InAppDto, inAppContent: InAppMessage) : this(
        blockId = inAppDto.layout.placementId,
        delayBeforeClose = inAppDto.conditions.delayBeforeClose,
        primaryButton = inAppContent.primaryButton,
    )
}
