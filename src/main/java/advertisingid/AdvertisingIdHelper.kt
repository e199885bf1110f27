package advertisingid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The Google advertising id, read once off the main thread and cached.
 */
object AdvertisingIdHelper {
    @JvmField
    var cachedId: String? = null

    /**
     * Blocks on the Play services call; null when the id cannot be read.
     */
    @JvmStatic
    fun fetchAdvertisingId(context: Context): String? =
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull()
}
