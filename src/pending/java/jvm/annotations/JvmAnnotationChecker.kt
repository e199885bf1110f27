package jvm.annotations

import ch.c0_2
import eg.u_2

class JvmAnnotationChecker(
    val state: u_2,
) : lh.b0_2 {
    // Flags the shared state once the visited annotation is the tracked class id.
    override fun b(
        classId: sh.b_2,
        source: zg.a_2,
    ): lh.z_2? {
        if (classId == c0_2.b) {
            state.d = true
        }
        // Always returns null, so no nested visitor is handed back, even for the tracked id.
        return null
    }

    override fun a() {}
}
