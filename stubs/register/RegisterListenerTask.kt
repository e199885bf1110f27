package register

import android.content.Context
import app.billing.SynchronizedDispatcher
import state.SdkState

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and sends nothing. Registering hands the channel listener to SdkState, which tells it the channel once a referrer is analysed.
 */
class RegisterListenerTask(val context: Context, val listener: Any, val mode: Int, val flags: Int) : Runnable {
    override fun run() {
        SdkState.addChannelListener(context, listener as SynchronizedDispatcher)
    }
}
