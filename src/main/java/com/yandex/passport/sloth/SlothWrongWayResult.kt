package com.yandex.passport.sloth

/**
 * The backend said this account can't sign in here (a wrong-way error); the host goes another way.
 */
data class SlothWrongWayResult(val errors: List<SlothError>) : SlothResult
