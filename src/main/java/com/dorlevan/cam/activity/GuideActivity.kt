package com.dorlevan.cam.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import ads3.BaseBindingActivity
import app.ui.GuideActivityLambda
import app.ui.GuideBindingInflater
import app.ui.GuideNavLambda
import app.ui.guideSetup
import app.util2.trackEvent
import app.viewbinding.ActivityGuideBinding
import kotlinx.coroutines.launch

/**
 * The first-run guide: its nav graph shows InstructionFragment, then RouterGuideFragment, which
 * leaves for MainActivity (through the paywall for non-subscribers).
 */
class GuideActivity : BaseBindingActivity<ActivityGuideBinding>(GuideBindingInflater) {

    /**
     * Set once from the settings store; null until the store has emitted.
     */
    var confirmed: Boolean? = null

    private val navControllerLazy = lazy(GuideNavLambda(this, 0))

    val navController: NavController
        get() = navControllerLazy.value as NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackEvent("op101", GuideActivityLambda(this, 0))
        lifecycleScope.launch { guideSetup(this@GuideActivity) }
    }
}
