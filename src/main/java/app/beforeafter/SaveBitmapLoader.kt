/*
 * Routes each flow value to a save-screen view according to the kind given at construction. Kind 0
 * posts a UiTask carrying the bitmap to the result view. Kind 1 loads the bitmap into the before
 * view with Coil. Any other kind takes a URL from a Result's response bean and loads it into the
 * original-image view.
 */
package app.beforeafter

import coil.imageLoader

import coil.request.ImageRequest

import android.graphics.Bitmap
import app.render.UiTask
import app.viewbinding.FragmentSaveBinding
import app.ui.ResponseUrlExtractor
import com.dorlevan.cam.fragment.save.SaveFragment
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import result.Result
import result.valueOrNull
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects images for the save screen: kinds 0 and 1 receive bitmaps,
 * any other kind receives the result holding the original image.
 */
class SaveBitmapLoader(
    private val fragment: SaveFragment,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> showBitmap(value as Bitmap?)

            1 -> showBitmap(value as Bitmap?)

            else -> {
                // A null Result loads nothing. If valueOrNull yields no bean, a request is still
                // enqueued with null data.
                val result = value as Result?
                if (result != null) {
                    val ivOriginImg = (fragment.binding as FragmentSaveBinding).ivOriginImg
                    val bean = result.valueOrNull() as BaseResponseBean?
                    val url = if (bean != null) ResponseUrlExtractor.extractResultUrl(bean) else null
                    val imageLoader = ivOriginImg.context.imageLoader
                    val request = ImageRequest.Builder(ivOriginImg.context)
                    request.data(url)
                    imageLoader.enqueue(request.target(ivOriginImg).build())
                }
            }
        }
    }

    private fun showBitmap(bitmap: Bitmap?) {
        // Only kinds 0 and 1 reach this method, so the else branch serves kind 1.
        when (kind) {
            0 -> {
                // A null bitmap posts nothing.
                bitmap?.let { (fragment.binding as FragmentSaveBinding).resultView.post(UiTask(fragment, it, 5, 0)) }
            }

            else -> {
                val ivBefore = (fragment.binding as FragmentSaveBinding).ivBefore
                val imageLoader = ivBefore.context.imageLoader
                val request = ImageRequest.Builder(ivBefore.context)
                // Unlike kind 0, this branch enqueues a request even when the bitmap is null.
                request.data(bitmap)
                imageLoader.enqueue(request.target(ivBefore).build())
            }
        }
    }
}
