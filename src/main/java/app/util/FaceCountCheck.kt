/*
 * Rejects multiple faces for one action type, chosen by kind. If the action matches that type and
 * more than one face was found, the check shows a toast and returns false. Otherwise it returns
 * true, including for an empty list. For example, kind 3 with a SwapAction and two faces fails.
 */
package app.util

import android.widget.Toast
import com.dorlevan.cam.main.action.AnimalAction
import com.dorlevan.cam.main.action.BaseAction
import com.dorlevan.cam.main.action.BodySegAction
import com.dorlevan.cam.main.action.ConstellationAction
import com.dorlevan.cam.main.action.FunnyFaceAction
import com.dorlevan.cam.main.action.SwapAction

class FaceCountCheck(
    private val action: BaseAction,
    private val faces: List<*>,
    private val kind: Int
) : StorageStateCheck {

    override fun isExternalStorageReady(): Boolean {
        val needsSingleFace = when (kind) {
            0 -> action is AnimalAction
            1 -> action is BodySegAction
            2 -> action is ConstellationAction
            3 -> action is SwapAction
            else -> action is FunnyFaceAction
        }
        if (needsSingleFace && faces.size > 1) {
            Toast.makeText(appContext(), 2131820852.string(), Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }
}
