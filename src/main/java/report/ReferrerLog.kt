package report

import androidx.camera.core.n_2
import com.dorlevan.cam.main.action.BaseAction
import result.ErrorResult

/**
 * Failures of the AI-art steps, as results carrying the action, the reason and a code.
 */
object ReferrerLog {

    @JvmStatic
    fun createError(action: BaseAction, msg: String, code: String): ErrorResult =
        ErrorResult(n_2(action, msg, code))
}
