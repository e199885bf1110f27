package app.camera

import album.PictureBean
import com.dorlevan.cam.fragment.camera.CameraFragment
import kotlin.jvm.internal.Ref

suspend fun albumThumbnail(ref: Ref.ObjectRef<PictureBean?>, fragment: CameraFragment) {
    // Nothing is loaded when no picture was found, keeping the current thumbnail.
    ref.element?.run {
        fragment.binding.ivAlbum.apply {
            val uri = contentUri
            val imageLoader = i3.a_2.C(context)
            val request = s3.g_2(context)
            request.c = uri
            request.b(this)
            imageLoader.b(request.a())
        }
    }
}
