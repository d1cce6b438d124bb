/*
 * Base for order requests: subclasses call the protected constructor. createParams adds the two
 * tokens through the IfNotNull variant, then the required order tag and the integer region id,
 * after BaseSpasiboRequest's parameters.
 */
package com.yandex.xplat.payment.sdk

import com.yandex.xplat.common.JsonObject

abstract class OrderRequest: BaseSpasiboRequest {

    protected constructor(
            token: String?,
            serviceToken: String?,
            orderTag: String,
            regionId: Int) {

        this.token = token
        this.serviceToken = serviceToken
        this.orderTag = orderTag
        this.regionId = regionId
    }

    protected override fun createParams() : JsonObject {
        return super.createParams()
                .putStringIfNotNull("token", token)
                .putStringIfNotNull("service_token", serviceToken)
                .putString("order_tag", orderTag)
                .putInt("region_id", regionId)
    }
    /**
     * Set once in the constructor and read only by createParams.
     */
    private val token: String?
    private val serviceToken: String?
    private val orderTag: String
    private val regionId: Int

}
