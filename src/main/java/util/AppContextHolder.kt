package util

import android.content.Context
import com.dorlevan.cam.CamApplication

/**
 * The application context, for code that runs outside any screen (receivers, alarms).
 */
object AppContextHolder {
    @JvmStatic
    fun getContext(): Context = CamApplication.context
}
