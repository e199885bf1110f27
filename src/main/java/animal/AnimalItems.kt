/*
 * Exposes the given FaceMorph list, uncopied, as an EditVideoSuspendBlock.
 */
package animal

import com.dorlevan.cam.fragment.animal.FaceMorph
import java.util.ArrayList

class AnimalItems(data: ArrayList<FaceMorph>) : EditVideoSuspendBlock() {
    @JvmField
    val items: List<FaceMorph> = data
}
