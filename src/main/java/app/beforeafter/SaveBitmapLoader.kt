package app.beforeafter

import android.graphics.Bitmap
import app.render.UiTask
import app.viewbinding.FragmentSaveBinding
import app.ui.ResponseUrlExtractor
import com.dorlevan.cam.fragment.save.SaveFragment
import com.dorlevan.cam.shared.data.bean.BaseResponseBean
import result.Result
import results.ResultExtensions

/**
 * Collects images for the save screen: kinds 0 and 1 receive bitmaps,
 * any other kind receives the result holding the original image.
 */
class SaveBitmapLoader(
    private val fragment: SaveFragment,
    private val kind: Int,
) : yi.f_2<Any?> {

    override suspend fun e(value: Any?) {
        when (kind) {
            // Kinds 0 and 1 share this path; showBitmap checks kind again to choose the target
            // view.
            0 -> showBitmap(value as Bitmap?)

            1 -> showBitmap(value as Bitmap?)

            else -> {
                // A null result is ignored. A result with no data still loads, with a null url.
                val result = value as Result?
                if (result != null) {
                    val ivOriginImg = (fragment.binding!! as FragmentSaveBinding).ivOriginImg
                    val bean = ResultExtensions.dataOrNull(result) as BaseResponseBean?
                    val url = if (bean != null) ResponseUrlExtractor.getUrl(bean) else null
                    val imageLoader = i3.a_2.C(ivOriginImg.context)
                    val request = s3.g_2(ivOriginImg.context)
                    request.c = url
                    androidx.recyclerview.widget.h_2.o(request, ivOriginImg, imageLoader)
                }
            }
        }
    }

    private fun showBitmap(bitmap: Bitmap?) {
        when (kind) {
            0 -> {
                // A null bitmap is skipped. Otherwise the work is posted to resultView's queue and
                // runs later on the UI thread.
                bitmap?.let { (fragment.binding!! as FragmentSaveBinding).resultView.post(UiTask(fragment, it, 5, 0)) }
            }

            else -> {
                val ivBefore = (fragment.binding!! as FragmentSaveBinding).ivBefore
                val imageLoader = androidx.camera.camera2.internal.x_2.b(ivBefore, "ivBefore")
                val request = s3.g_2(ivBefore.context)
                // Unlike kind 0, a null bitmap is still set as the request data.
                request.c = bitmap
                androidx.recyclerview.widget.h_2.o(request, ivBefore, imageLoader)
            }
        }
    }
}
