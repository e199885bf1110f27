package app.subscribe.ui

/**
 * Posted when the subscribe page closes; subscribed tells whether the user left it subscribed.
 */
class SubCloseEvent(@JvmField val subscribed: Boolean)
