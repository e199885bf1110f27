/*
 * Runs face detection on a bitmap and waits for the Task synchronously. Tasks.await blocks its
 * thread and refuses the main thread, so pickPictureCoroutine calls this on Dispatchers.IO.
 */
package album

import android.graphics.Bitmap
import com.google.android.gms.tasks.Tasks
import com.dorlevan.cam.fragment.album.AlbumFragment
import face.detectFaces

/** 检测失败时返回空列表 */
internal suspend fun detectFacesCoroutine(input: Bitmap, owner: AlbumFragment): List<*> {
    return runCatching {
        Tasks.await(detectFaces(input)) as List<*>
    }.getOrElse { emptyList<Any?>() }

}
