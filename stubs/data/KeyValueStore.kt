package data

import androidx.camera.camera2.internal.h2_2

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. Holds the init config of one product and package.
 */
class KeyValueStore(val productId: String, val packageName: String) {
    var config: Any? = h2_2()
}
