package adinit

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import adstate.StateListener

/**
 * Watches the default network and tells the listener when it comes and goes.
 */
class NetworkScope(context: Context, private val listener: StateListener) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    init {
        connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                listener.onStateChanged(true)
            }

            override fun onLost(network: Network) {
                listener.onStateChanged(false)
            }
        })
    }

    /**
     * Whether a network is up now.
     */
    fun isReady(): Boolean = connectivity.activeNetwork != null
}

fun scopeFor(context: Context, listener: StateListener): NetworkScope = NetworkScope(context, listener)
