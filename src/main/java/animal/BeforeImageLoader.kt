/*
 * Shows a cropped bitmap in the animal screen's image view and, on the first resume only, starts
 * the face morph. Coil loads the image asynchronously, and the morph runs in the view model's
 * scope on the IO dispatcher, outside the fragment view's lifetime.
 */
package animal

import android.graphics.Bitmap
import app.viewbinding.FragmentAnimalBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlevan.cam.fragment.animal.AnimalFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class BeforeImageLoader(
    private val fragment: AnimalFragment,
    private val bitmap: Bitmap
) {
    suspend fun invokeSuspend() {
        (fragment.binding as FragmentAnimalBinding).let { el->
            val imageView = el.bitmap
            val imageRequest =
                ImageRequest.Builder(imageView.context).apply {
                    data(bitmap)
                    target(imageView)
                }.build()
            val loader = imageView.context.imageLoader
            loader.enqueue(imageRequest)
            if(fragment.isFirstResume){
                // Cleared before launching, so later calls only redisplay the image and never
                // start a second morph.
                fragment. isFirstResume=false
                val vm = fragment.animalViewModel
                vm.items.clear()
                vm.viewModelScope.launch(Dispatchers.IO) {
                    FaceMorphProcessor(bitmap,vm).invoke()
                }
                fragment.showDialog(false)
            }

        }

    }
}
