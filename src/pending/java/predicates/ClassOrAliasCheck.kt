/*
 * Returns true only when the holder's J0().k() classifier is a y0_2 or z0_2 instance.
 */
package predicates

import ji.n1
import ug.y0_2
import ug.z0_2

object ClassOrAliasCheck : (n1) -> Boolean {override fun invoke(holder: n1): Boolean {
        val classifier = holder.J0().k()
    return classifier != null && (classifier is y0_2 || classifier is z0_2)
}

    }
