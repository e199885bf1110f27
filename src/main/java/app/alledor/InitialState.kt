package app.alledor

/**
 * What originalPath holds before any edit was made to the result.
 */
object InitialState
