package app.util

import android.widget.Toast

/** Shows a short toast with a string resource of the app. */
object ToastHelper {
    @JvmStatic
    fun show(resId: Int) {
        Toast.makeText(appContext(), resId, Toast.LENGTH_SHORT).show()
    }
}
