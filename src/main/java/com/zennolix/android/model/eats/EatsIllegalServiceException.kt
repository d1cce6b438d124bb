/*
 * Argument error for an unsupported ServiceType, naming that service in its message.
 */
package com.zennolix.android.model.eats

import app.payment.ServiceType

class EatsIllegalServiceException(service: ServiceType) :
  IllegalArgumentException("Service $service is not supported")
