package support

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Stand-in for the TeldeVex buy-channel SDK (not available): plain, it starts nothing and reports no channel. initFirebase gets the Firebase Analytics instance ready; setupTeldeVex hands the buy
 * channel and tracking id to the SDK's analytics, which the stand-in drops.
 */
object AnalyticsInit {
    @JvmStatic
    fun initFirebase(application: Application) {
        FirebaseAnalytics.getInstance(application)
    }

    @JvmStatic
    fun setupTeldeVex(application: Application, channel: Int, trackingId: String) {
    }
}
