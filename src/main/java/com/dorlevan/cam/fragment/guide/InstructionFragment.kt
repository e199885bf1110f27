/*
 * Shows the guide's instruction page, whose button gets a rounded gradient background and, when
 * clicked, moves the hosting GuideActivity's navigation controller to the router destination.
 */
package com.dorlevan.cam.fragment.guide

import android.os.Bundle
import android.view.View
import ads3.BaseBindingFragment
import com.dorlevan.cam.R
import com.dorlevan.cam.activity.GuideActivity
import app.viewbinding.TitleLabelBinding
import app.util.DrawableUtils
import app.util.addClick

class InstructionFragment : BaseBindingFragment<TitleLabelBinding>(TitleLabelBinding::inflate) {

    /**
     * The cast happens only on the first click, so the fragment must be hosted by a GuideActivity
     * by then or the click throws.
     */
    private val instructionLazy = lazy {
        activity as GuideActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btn.background = DrawableUtils.gradientWithRadius()
        binding.btn.addClick {
            instructionLazy.value.navController.navigate(R.id.router)
        }
    }
}
