/*
 * Passes a task's success result to the handler. Any kind other than 0 first touches
 * FaceMorphing.lazyDetector before calling the handler.
 */
package app.face

import com.google.android.gms.tasks.OnSuccessListener
import com.dorlevan.cam.fragment.animal.FaceMorphing

class SuccessListener(private val kind: Int, private val handler: (Any?) -> Unit) : OnSuccessListener<Any> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                handler(result)
            }
            else -> {
                FaceMorphing.lazyDetector
                handler(result)
            }
        }
    }
}
