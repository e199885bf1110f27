package app.feature

import android.content.Context
import android.net.ConnectivityManager
import app.util.appContext

/**
 * Gate for the work that needs the network (loading dialogs, remote edits, the discover list): it
 * is open while a network connection is up.
 */
object FeatureGate {
    @JvmStatic
    fun isEnabled(): Boolean {
        val connectivity = appContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivity.activeNetwork != null
    }
}
