/*
 * Navigation action to R.id.toSave, carrying videoUrl in its argument Bundle.
 */
package ui.edit

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorlevan.cam.R

data class ToSaveDirections(val videoUrl:String?) : NavDirections {
    override fun getActionId()= R.id.toSave

    override fun getArguments(): Bundle {
        val bundle = Bundle()
        // A null videoUrl is stored under this key as null.
        bundle.putString("videoUrl", videoUrl)
        return bundle
    }

    override fun toString(): String = "ToSave(videoUrl=$videoUrl)"
}
