/*
 * Handles debug screen clicks by index. Index 0 flips the stored KEY_UMP_EEA flag and shows it;
 * any other index closes the activity.
 */
package app.ui

import android.view.View
import app.viewbinding.ActivityDebugBinding
import com.dorlevan.cam.activity.DebugActivity
import prefs.LoggerFactory

class DebugClickListener(val activity: DebugActivity, val index: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        when (index) {
            0 -> {
                val binding = activity.getBinding() as ActivityDebugBinding
                // An absent key reads as false, so the first click stores true and shows "Debug
                // Geography EEA:true".
                val newValue = !LoggerFactory.getStore("sp_setting").getBoolean("KEY_UMP_EEA", false)
                LoggerFactory.getStore("sp_setting").setBoolean(newValue, "KEY_UMP_EEA")
                val status = "Debug Geography EEA:$newValue"
                binding.geographyEeaLabel.setText(status)
            }
            else -> activity.finish()
        }
    }
}
