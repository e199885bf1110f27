/*
 * Sends the first item's morph bitmap to the action view model; an empty item list makes first()
 * throw.
 */
package animal

import com.dorlevan.cam.fragment.animal.AnimalFragment
import com.dorlevan.cam.fragment.animal.FaceMorph

suspend fun AnimalFragment.emitFaceMorphBitmap(){
   actionViewModel.emitBitmap((animalViewModel.items.first() as FaceMorph).morphBitmap)
}
