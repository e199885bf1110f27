package com.bumptech.glide

import android.annotation.SuppressLint
import app.util.appContext

/** Screen metrics helper (the app's own, under this package name). */
object f_2 {
    /** Status bar height in px, 0 when the system does not report one. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun N(): Int {
        val resources = appContext().resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id != 0) resources.getDimensionPixelSize(id) else 0
    }

    /** Real screen height in px (including the navigation bar), -1 without a window manager. */
    @JvmStatic
    fun screenHeight(): Int {
        val wm = appContext().getSystemService(android.content.Context.WINDOW_SERVICE) as android.view.WindowManager?
            ?: return -1
        val point = android.graphics.Point()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getRealSize(point)
        return point.y
    }
}
