/*
 * Builds, on first use of the object, an insertion-ordered set from six d0_2 constants passed
 * through u_2.e and sh.b_2.k, plus one more value from d0_2.g.
 */
package jvm.annotations

import ch.d0_2
import rf.u_2

object AnnotationClassIds {
    val annotationClassIds: LinkedHashSet<sh.b_2> =
        linkedSetOf<sh.b_2>(
            *u_2.e(
                arrayOf(
                    d0_2.a,
                    d0_2.h,
                    d0_2.i,
                    d0_2.c,
                    d0_2.d,
                    d0_2.f,
                ),
            ).map { sh.b_2.k(it) }
                .toTypedArray(),
        )

    val repeatableAnnotationId: sh.b_2 =
        sh.b_2.k(d0_2.g)
}
