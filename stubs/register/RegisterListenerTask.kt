package register

import android.content.Context

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Registering the channel listener does nothing.
 */
class RegisterListenerTask(val context: Context, val listener: Any, val mode: Int, val flags: Int) : Runnable {
    override fun run() {
    }
}
