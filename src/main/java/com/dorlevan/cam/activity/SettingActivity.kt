/*
 * Binds the settings screen. The avatar, each card and the icon each get their own
 * SettingClickHandler, told apart only by the index 0 to 7 passed along with this activity.
 * getTopView gives the base activity the line view.
 */
package com.dorlevan.cam.activity

import android.os.Bundle
import android.view.View
import ads3.BaseBindingActivity
import app.ui.SettingActivityInflater
import app.ui.SettingClickHandler
import app.util.addClick
import app.viewbinding.ActivitySettingBinding

/**
 * Settings: subscription (scene 401), privacy and agreement pages, unsubscribe help, Play
 * subscription management, the consent form, and the debug screen.
 */
class SettingActivity : BaseBindingActivity<ActivitySettingBinding>(SettingActivityInflater) {

    override fun getTopView(): View? = binding.line

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.civAvatar.addClick(SettingClickHandler(this, 0))
        binding.cvBeauty.addClick(SettingClickHandler(this, 1))
        binding.cvBeauty2.addClick(SettingClickHandler(this, 2))
        binding.cvTuya.addClick(SettingClickHandler(this, 3))
        binding.cvTuya2.addClick(SettingClickHandler(this, 4))
        binding.cvVideo.addClick(SettingClickHandler(this, 5))
        // Each index is tied to its view here; giving a view another index gives it another
        // handler's behaviour.
        binding.cvConsent.addClick(SettingClickHandler(this, 6))
        binding.ivIcon.addClick(SettingClickHandler(this, 7))
    }
}
