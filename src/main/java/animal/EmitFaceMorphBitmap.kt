package animal

import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.fragment.animal.FaceMorph
import rf.CollectionUtils

suspend fun AnimalFragment.emitFaceMorphBitmap(){
   // The first entry of items must be a FaceMorph; a null or other value makes the cast throw.
   actionViewModel.emitBitmap((CollectionUtils.first(morphViewModel.items) as FaceMorph).bitmap)
}
