/*
 * Builds an ffmpeg command that overlays the selected prop image on a recorded video, adds the
 * music from copyMusicCoroutine and limits the output to the fragment's stateIndex. The target
 * path is stored in viewModel.resultPath before encoding starts, and VideoConvertCallback receives
 * the outcome. The function returns early, launching nothing, when no prop is selected or the
 * camera manager has no selector.
 */
package app.lorvanex

import android.os.Environment
import androidx.lifecycle.viewModelScope
import app.util.appContext
import com.coder.ffmpeg.jni.FFmpegCommand
import com.dorlevan.cam.fragment.animal_props.LorvaNex
import com.dorlevan.cam.fragment.animal_props.LorvaNexFragment
import com.dorlevan.cam.utils.PathData
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun composeVideoCoroutine(fragment: LorvaNexFragment, videoPath: String) {
    val musicPath = copyMusicCoroutine()
    val selectId = fragment.lorvaNexViewModel.propsList
    val propsId = fragment.lorvaNexViewModel.selectedIndex.value
    val propBean =
        selectId.getOrNull(propsId) as LorvaNex? ?: return
    val cameraSelector = fragment.cameraManager?.cameraSelector ?: return
    // In CameraX, lens facing 0 is the front camera.
    val isFrontCamera = cameraSelector.lensFacing == 0
    val viewModel = fragment.lorvaNexViewModel
    val videoFile = File(videoPath)
    val duration = fragment.stateIndex
    //输出视频路径
    val targetPath =
        appContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath + File.separator + PathData.getVideoName() + "target.mp4"
    val targetFile = File(targetPath)
    val targetVideoPath = targetFile.absolutePath
    val propFile = propBean.propsFile
    //合成视频的输出地址
    viewModel.resultPath = targetVideoPath
    // The trailing comma chains the filters, giving "hflip,overlay=0:0" for the front camera and
    // plain "overlay=0:0" otherwise.
    val videoFilter = if (isFrontCamera) {
        "hflip,"
    } else {
        ""
    }
    // -y overwrites an existing target, and -t cuts the output to stateIndex.
    val cmd: Array<String> = arrayOf<String>(
        "ffmpeg",
        "-y",
        "-i",
        videoFile.absolutePath,
        "-i",
        musicPath,
        "-i",
        propFile,
        "-t",
        duration.toString(),
        "-filter_complex",
        "${videoFilter}overlay=0:0",
        "-preset",
        "ultrafast",
        targetFile.absolutePath
    )
    // This is fire-and-forget, so composeVideoCoroutine returns before ffmpeg finishes.
    viewModel.viewModelScope.launch(Dispatchers.IO) {
        FFmpegCommand.runCmd(cmd, VideoConvertCallback(viewModel, targetFile))
    }
}
