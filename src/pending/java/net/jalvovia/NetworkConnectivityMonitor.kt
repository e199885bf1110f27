/*
 * Tracks whether any Android network offers internet capability. A callback for internet-capable
 * networks is registered when the object is built and stays registered until shutdown. isConnected
 * polls every network on demand. onConnectivityChange recomputes the same answer after an event
 * and stores it on the listener, or calls a() on it once e.get() returns null.
 */
package net.jalvovia

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import x3.k_2

class NetworkConnectivityMonitor(
    val connectivityManager: ConnectivityManager,
    val listener: ActionListEvent
) : NetworkMonitor {
    /**
     * Register and unregister must get this same instance; the platform rejects unregistering a
     * callback it does not hold.
     */
    val networkCallback = a3.f_2(1, this)

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            networkCallback
        )
    }

    /**
     * A network with null capabilities counts as offline, and an empty network list gives false.
     */
    override fun isConnected(): Boolean {
        val activeNetworks = connectivityManager.allNetworks
        return activeNetworks.any { network ->
            connectivityManager.getNetworkCapabilities(network)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
    }

    /**
     * The platform throws IllegalArgumentException if this callback is no longer registered, so
     * call this once.
     */
    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    companion object {
        // Recomputes overall connectivity, trusting the reported state for the changed network.
        @JvmStatic
        fun onConnectivityChange(monitor: NetworkConnectivityMonitor, network: Network?, isOnline: Boolean) {
            val allNetworks = monitor.connectivityManager.allNetworks
            var isAnyOnline = false
            for (candidate in allNetworks) {
                // With two networks, where the changed one is reported offline and the other has
                // internet capability, the result is true. The loop stops at the first online
                // network.
                val isCandidateOnline = if (candidate == network) {
                    isOnline
                } else {
                    val capabilities = monitor.connectivityManager.getNetworkCapabilities(candidate)
                    capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
                if (isCandidateOnline) {
                    isAnyOnline = true
                    break
                }
            }
            // The cast throws ClassCastException for any listener that is not a k_2.
            val callbacks = monitor.listener as k_2
            // Without a live referent the callbacks shut themselves down.
            if (callbacks.e.get() == null) {
                callbacks.a()
            } else {
                callbacks.v = isAnyOnline
            }
        }
    }
}
