/*
 * Click listener whose id picks the action: id 0 dismisses the EffectController held in the
 * fragment's animalLazy, and other ids do nothing.
 */
package animal

import android.view.View
import com.dorlevan.cam.fragment.animal.AnimalFragment
import app.lambda.EffectController

class AnimalClickListener(@JvmField val fragment: AnimalFragment, @JvmField val id : Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(id){
            0 -> (fragment.animalLazy.value as EffectController).dismiss()
            else -> {}
        }

    }
}
