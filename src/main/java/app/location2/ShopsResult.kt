/*
 * Pairs a possibly null Shops payload with its load result status.
 */
package app.location2

import com.zennolix.android.model.NetworkLoader.ResultStatus
import com.zennolix.protobuf.content.v3.mobile.Shops

internal class ShopsResult(val value: Shops?, val result: ResultStatus)
