/*
 * Exception thrown when player initialisation fails; it can carry a message, cause or payload.
 */
package app.media2

class PlayerInitException : Exception {
  var payload: Any?=null
  constructor(e: Exception) : super("init exo player ex", e)

  constructor() : this("")

  constructor(message: String) : super(message)

  constructor(payload: Any?) : super() {
    this.payload= payload
  }
}
