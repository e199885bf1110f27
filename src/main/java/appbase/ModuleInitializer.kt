package appbase

import android.app.Application
import android.content.res.Configuration

/**
 * One start-up module run by AppInitializer: init at application create, plus the application's
 * memory and configuration callbacks.
 */
interface ModuleInitializer {
    fun init(application: Application)

    fun onLowMemory()

    fun onTrimMemory(level: Int)

    fun onConfigurationChanged(newConfig: Configuration)
}
