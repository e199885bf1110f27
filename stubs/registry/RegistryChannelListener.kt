package registry

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Forwards channel changes to a registry.
 */
class RegistryChannelListener(val registry: ListenerRegistry)
