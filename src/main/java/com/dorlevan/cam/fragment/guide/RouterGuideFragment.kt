/*
 * Ends the guide: a subscribed user runs the GuideNavLambda action at once, while anyone else
 * first goes through ServiceLocator.navigate with request type 1 or 2, and the action runs when
 * that call's callback fires.
 */
package com.dorlevan.cam.fragment.guide

import android.os.Bundle
import android.view.View
import ads3.BaseBindingFragment
import com.dorlevan.cam.activity.GuideActivity
import app.viewbinding.RouterGuideBinding
import service.ServiceLocator
import app.ui.GuideNavLambda
import subscribe.SubscribeManager

class RouterGuideFragment : BaseBindingFragment<RouterGuideBinding>(RouterGuideBinding::inflate) {

    private val guideLazy = lazy {
        activity as GuideActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val guideActivity = requireActivity() as GuideActivity
        // Leaving the guide opens MainActivity and finishes the guide.
        val action = GuideNavLambda(guideActivity, 1)

        if (!SubscribeManager.getInstance().isSubscribed) {
            // Only an explicit "false" switches to the second request type
            val declined = guideActivity.confirmed == false
            // Only false counts as declined: a null confirmed (never answered) takes type 1, just
            // like true.
            if (!declined) {
                ServiceLocator.navigate(guideActivity, 1) {
                    // The callback may arrive off the main thread, so the action is sent through
                    // runOnUiThread, which runs it directly when already on the main thread.
                    guideActivity.runOnUiThread { action() }
                }
            } else {
                ServiceLocator.navigate(guideActivity, 2) {
                    guideActivity.runOnUiThread { action() }
                }
            }
        } else {
            action()
        }
    }
}
