package state

/**
 * A state value a StateHolder keeps (see StateHolder.latest).
 */
open class StateValue
