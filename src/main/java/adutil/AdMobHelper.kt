/*
 * Copies an AdMob LoadAdError's code and message into the app's LoadError.
 */
package adutil

import app.ad.request.LoadError
import com.google.android.gms.ads.LoadAdError

object AdMobHelper {
    @JvmStatic
    fun mapLoadError(loadAdError: LoadAdError): LoadError = LoadError(loadAdError.code, loadAdError.message)
}
