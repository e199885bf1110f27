package com.dorlevan.cam.activity

import android.os.Bundle
import ads3.BaseBindingActivity
import app.storage.LambdaDispatcher
import app.ui.DebugBindingFactory
import app.ui.DebugClickListener
import app.util.addClick
import app.viewbinding.ActivityDebugBinding
import prefs.LoggerFactory

/**
 * Debug screen: the first card resets the UMP consent, the second toggles the UMP "Geography EEA"
 * test flag (KEY_UMP_EEA in sp_setting), the icon closes the screen.
 */
class DebugActivity : BaseBindingActivity<ActivityDebugBinding>(DebugBindingFactory) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val eea = LoggerFactory.getStore("sp_setting").getBoolean("KEY_UMP_EEA", false)
        binding.geographyEeaLabel.setText("Debug Geography EEA:$eea")
        binding.firstCard.addClick { LambdaDispatcher(15).invoke(this) }
        binding.secondCard.addClick(DebugClickListener(this, 0))
        binding.icon.addClick(DebugClickListener(this, 1))
    }
}
