/*
 * Deferred task whose run dispatches on kind d. Kinds 0 and 1 forward an aborted capture sequence
 * or a device error to the callback in the target's field a, passing e as the sequence id or error
 * code. Kinds 2 and 3 notify a consumer or a set of listener holders. Any other kind plays the
 * video of the RecyclerView row at position e through DrawableUtils.playVideo.
 */
package androidx.camera.camera2.internal.compat

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlevan.cam.R
import com.dorlevan.cam.exoplayer.player.ExoVideoTextureView
import java.util.concurrent.CopyOnWriteArraySet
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
            0 -> (target as l_2).a.onCaptureSequenceAborted(payload as CameraCaptureSession, argument)
            1 -> (target as u_2).a.onError(payload as CameraDevice, argument)
            2 -> {
                val source = target as n6.n_2
                val consumer = payload as n6.o_2
                val first = source.a
                // O runs before q, which gets the source's a and b plus the argument.
                consumer.O()
                consumer.q(first, source.b, argument)
            }
            3 -> {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so holders added or removed
                // during the loop are not visited in this pass.
                val holders = target as CopyOnWriteArraySet<w7.m_2>
                val event = payload as w7.k_2
                for (holder in holders) {
                    // Holders with d set are skipped; for the rest, an argument of -1 skips b.a,
                    // and c is set to true before the event runs with the holder's a.
                    if (!holder.d) {
                        if (argument != -1) {
                            holder.b.a(argument)
                        }
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
            else -> {
                val recyclerView = target as RecyclerView
                val container = payload as SubTabContainer
                val view = recyclerView.layoutManager?.findViewByPosition(argument)
                if ((container.defaultTabIcons[argument] as Number).toInt() != -1) {
                    view?.findViewById<View>(R.id.video_view)?.let {
                        DrawableUtils.playVideo(it as ExoVideoTextureView, container.defaultTabIcons[argument], 14)
                        return
                    }
                }
            }
        }
    }
}
