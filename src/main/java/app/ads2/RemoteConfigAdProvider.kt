/*
 * Config resolver for the ad platform that looks up ad keys in RemoteConfigStore. Each instance
 * subscribes to the event bus on construction, and on an updated remote config it releases the
 * platform through AdFacade.
 */
package app.ads2

import android.content.Context
import app.ads3.ConfigResolver
import app.config.RemoteConfigStore
import app.remoteconfig.RemoteConfigEvent
import app.util.registerEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoteConfigAdProvider : ConfigResolver {

    init {
        // Registering in init means every new provider, including one made by each AdFacade.setup
        // call, receives config events.
        registerEventBus(this)
    }

    override fun resolve(context: Context, adKey: String): String? {

        return RemoteConfigStore.getConfigValue(adKey)
    }

    /**
     * Releases the ad platform once the remote config reports an update.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onFirebaseRemoteConfigEvent(event: RemoteConfigEvent) {
        // With POSTING the handler runs on the posting thread; events whose updated flag is false
        // are ignored.
        if (event.updated) {
            AdFacade.instance.release()
        }
    }

    companion object {

        @JvmField
        var instance: RemoteConfigAdProvider? = null
    }
}
