/*
 * Finds the newest album picture on the IO dispatcher, then shows its thumbnail on Main; the ref
 * carries it across.
 */
package app.camera

import album.PictureBean
import com.dorlevan.cam.fragment.camera.CameraFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAlbum(fragment: CameraFragment) {
    val ref = Ref.ObjectRef<PictureBean?>()
    withContext(Dispatchers.IO) { latestAlbumLoad(ref) }
    withContext(Dispatchers.Main) { albumThumbnail(ref, fragment) }
}
