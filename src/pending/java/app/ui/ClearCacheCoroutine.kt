package app.ui

import com.bumptech.glide.f_2
import de.AdSourceConfig
import app.util.appContext
import app.consent.DataStoreHolder

suspend fun clearCache() {
    // The repository is looked up from the application context, not from any screen.
    val context = appContext()
    f_2.w(DataStoreHolder.getRepository(context).dataStore, AdSourceConfig(false, null))
}
