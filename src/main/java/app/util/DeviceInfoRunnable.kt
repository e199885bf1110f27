package app.util

import android.content.Context
import advertisingid.AdvertisingIdHelper

class DeviceInfoRunnable(@JvmField val context: Context?, @JvmField val mode: Int) : Runnable {
	override fun run() {
		// Mode 0 stores the result in DeviceInfo.adId, any other mode in AdvertisingIdHelper.cachedId;
		// context must be non-null in both.
		when (mode) {
			0 -> {
				DeviceInfo.adId = DeviceInfo.getAdvertisingId(context!!)
			}
			
			else -> {
				AdvertisingIdHelper.cachedId = AdvertisingIdHelper.fetchAdvertisingId(context!!)
			}
		}
	}
	
}
