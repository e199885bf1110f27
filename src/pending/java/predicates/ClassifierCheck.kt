/*
 * Returns true only when the classifier is a z0_2 whose k_3() result is a y0_2.
 */
package predicates

import ji.n1
import ug.y0_2
import ug.z0_2

object ClassifierCheck : (n1) -> Boolean {
    override fun invoke(holder: n1): Boolean {
        val classifier = holder.J0().k()
        return classifier != null && (classifier as? z0_2)?.k_3() is y0_2
    }
}
