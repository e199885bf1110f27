/*
 * Broadcasts a media-scanner scan request for the given uri when run; both mode values send the
 * same intent.
 */
package app.util

import android.content.Intent
import android.net.Uri

class MediaScanRunnable(@JvmField val uri: Uri?, @JvmField val mode: Int) : Runnable {
	override fun run() {
		val app = appContext()
		when (mode) {

			0 -> {
				app.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
			}

			else -> {
				app.sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri))
			}
		}
	}

}
