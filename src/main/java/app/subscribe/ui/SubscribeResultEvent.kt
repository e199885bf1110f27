package app.subscribe.ui

/**
 * Posted when a purchase from the subscribe page finishes; success is false when it failed or was
 * cancelled.
 */
class SubscribeResultEvent(@JvmField val success: Boolean)
