/*
 * Keeps the view model and the output file so each FFmpeg callback can report a state, with the
 * output's absolute path sent once conversion completes.
 */
package app.lorvanex

import android.util.Log
import com.coder.ffmpeg.call.IFFmpegCallBack
import java.io.File

/**
 * Maps FFmpeg callbacks onto ResultState values, which the collector with id 2 turns into dialog,
 * toast or navigation changes.
 */
internal class VideoConvertCallback(
    `$viewModel`: LorvaNexViewModel,
    `$outputFile`: File
) : IFFmpegCallBack {
    private val `$outputFile`: File = `$outputFile`

    private val `$viewModel`: LorvaNexViewModel = `$viewModel`

    override fun onStart() {
        `$viewModel`.emitState(Started)
    }

    override fun onProgress(progress: Int, pts: Long) {
        // The progress value and pts are dropped, and each call emits a new Progress that carries
        // no data.
        `$viewModel`.emitState(Progress())
    }

    override fun onError(code: Int, msg: String) {
        Log.e(`$viewModel`.tag, "onError: $msg")
        `$viewModel`.emitState(Failed)
    }

    override fun onCancel() {
        `$viewModel`.emitState(Cancelled)
    }

    override fun onComplete() {
        `$viewModel`.emitState(ImageFile(`$outputFile`.absolutePath))
    }
}
