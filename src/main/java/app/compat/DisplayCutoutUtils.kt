package app.compat

import android.os.Build
import android.view.WindowManager
import androidx.annotation.RequiresApi

object DisplayCutoutUtils {
    /**
     * Lets the window lay out into the display cutout on the short edges.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun applyCutoutMode(params: WindowManager.LayoutParams) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}
