/*
 * Puts the picture held in the ref into the camera screen's album ImageView through Coil, and does
 * nothing when the ref holds null.
 */
package app.camera

import album.PictureBean
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.fragment.camera.CameraFragment
import kotlin.jvm.internal.Ref

suspend fun albumThumbnail(ref: Ref.ObjectRef<PictureBean?>, fragment: CameraFragment) {
    ref.element?.run {
        fragment.binding.ivAlbum.apply {
            val uri = contentUri
            val imageLoader = context.imageLoader
            val request = ImageRequest.Builder(context)
            request.data(uri)
            // The view itself is the request target, so Coil sets the loaded image on it.
            request.target(this)
            imageLoader.enqueue(request.build())
        }
    }
}
