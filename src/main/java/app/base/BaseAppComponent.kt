package app.base

import com.dorlevan.cam.CamApplication

/** Base of the components bound to the application (CamAppComponent). */
open class BaseAppComponent(val application: CamApplication)
