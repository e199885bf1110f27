/*
 * Defers playback of one RecyclerView row's video. run reads i as the RecyclerView, e as the
 * adapter position and v as a SubTabContainer, and every kind code d takes the same branch.
 * Playback starts only if the container's defaultTabIcons entry at that position is not -1 and the
 * row is laid out with a video_view child.
 */
package androidx.camera.camera2.internal.compat

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import app.subscribe.ui.SubTabContainer
import app.util.DrawableUtils

class h_2(
    @JvmField val i: Any?,
    @JvmField val e: Int,
    @JvmField val v: Any?,
    @JvmField val d: Int
) : Runnable {

    constructor(i: Any?, v: Any?, e: Int, d: Int) : this(i, e, v, d)

    override fun run() {
        val target = i
        val argument = e
        val payload = v
        when (d) {
            // Kinds 0-3 (Camera2 session/device callback executors, ExoPlayer analytics and
            // listener-set internals) are gone; see LEFTOUT.md.
            else -> {
                val recyclerView = target as RecyclerView
                val container = payload as SubTabContainer
                // Null when the position is not currently laid out, in which case nothing plays.
                val view = recyclerView.layoutManager?.findViewByPosition(argument)
                if ((container.defaultTabIcons[argument] as Number).toInt() != -1) {
                    view?.findViewById<View>(R.id.video_view)?.let {
                        with(DrawableUtils) { (it as ExoVideoTextureView).play(container.defaultTabIcons[argument]!!) }
                        return
                    }
                }
            }
        }
    }
}
