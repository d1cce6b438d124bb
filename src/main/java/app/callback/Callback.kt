/*
 * Declares a single callback that receives a Payload.
 */
package app.callback

import app.payload.Payload

interface Callback {
	fun accept(data: Payload)
}
