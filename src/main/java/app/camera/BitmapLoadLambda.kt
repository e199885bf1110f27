/*
 * Loads the image for cropping on the IO dispatcher, then passes the source and temp URIs to the
 * fragment's crop view. Any failure along the way is logged rather than thrown.
 */
package app.camera

import android.graphics.BitmapFactory
import android.util.Log
import android.net.Uri
import kotlinx.coroutines.withContext
import com.dorlevan.cam.fragment.camera.ImageAdjustFragment
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers

suspend fun bitmapLoad(receiver: ImageAdjustFragment, sourceUriRef: ObjectRef<Uri>, tempUri: Uri, options: BitmapFactory.Options, tempUriRef: ObjectRef<Uri>) {
    runCatching {
        // The load finishes before the crop view calls below run, and those calls run back in the
        // caller's context.
        withContext(Dispatchers.IO) { loadBitmap(sourceUriRef, options, tempUriRef, receiver) }
        receiver.cropImageView = receiver.binding!!.cropView.cropImageView
        receiver.binding!!.cropView.cropImageView.setImageUri(sourceUriRef.element, tempUri)
        receiver.cropImageView?.setImageUri(sourceUriRef.element, tempUri)
    }.onFailure {
        // 加载失败时记录错误
        Log.e(receiver.TAG, "Failed to load bitmap into crop view", it)
    }
}
