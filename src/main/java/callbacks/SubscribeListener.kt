package callbacks

import app.subscribe.SubscribeConfigWrapper

/**
 * Receives the subscribe bean of a scene, null when the scene has none.
 */
interface SubscribeListener {
    fun onSubscribe(subscribeBean: SubscribeConfigWrapper?)
}
