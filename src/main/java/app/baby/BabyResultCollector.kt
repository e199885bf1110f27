/*
 * Applies view model emissions to the result screen. Kind 0 treats a value as a BabyUploadState
 * and loads its result image into ivPic. Any other kind treats the value as a message and shows it
 * as a toast. A value of the wrong type makes the cast throw.
 */
package app.baby

import ads3.SubCoverCallback
import android.widget.Toast
import com.dorlevan.cam.fragment.baby.BabyResultFragment
import coil.imageLoader
import kotlinx.coroutines.flow.FlowCollector
import coil.request.ImageRequest

class BabyResultCollector(
    private val fragment: BabyResultFragment,
    private val kind: Int,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> (value as BabyUploadState).let {
                fragment.hideCover()

                // An empty resultUrl is passed to the request as null rather than as an empty
                // string.
                val model = if (it.resultUrl != "") it.resultUrl else null

                val image = fragment.binding!!.ivPic

                val imageLoader = image.context.imageLoader

                val request = ImageRequest.Builder(image.context).apply {
                    data(model)
                    target(image)
                    listener(SubCoverCallback(fragment, 3))
                }.build()

                imageLoader.enqueue(request)
            }

            else ->
                (value as String).let {
                    //提示错误
                    Toast.makeText(
                        fragment.requireContext(),
                        value,
                        Toast.LENGTH_SHORT
                    ).show()
                }
        }
    }
}
