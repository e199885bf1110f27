package app.media

import android.content.Context
import app.remote.ApiClients

/**
 * Where subscription purchases are verified: the app server's subscription endpoint under the
 * base URL setting (system property cam.api.base_url); null when no server is set.
 */
class LifecycleCollectTask(val context: Context) {
    fun getToken(): String? =
        System.getProperty(ApiClients.BASE_URL_PROPERTY)?.takeIf { it.isNotEmpty() }?.trimEnd('/')?.plus("/subscription/verify")

    companion object {
        @JvmField
        var instance: LifecycleCollectTask? = null
    }
}
