package app.player.events

import android.content.Context

/** A video to play: a raw resource id (Int) or a file path / URL (String). */
class VideoItem(val resourceContext: Context?) {
    var video: Any? = null
    /** Whether a network video may be read through the cache. */
    var cached = false

    companion object {
        @JvmStatic
        fun create(context: Context, video: Any): VideoItem = VideoItem(context).apply { this.video = video }
    }
}
