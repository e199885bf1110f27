package com.dorlevan.cam.fragment.baby

import androidx.fragment.app.activityViewModels
import ads3.BaseAdFragment
import app.baby.BabyResultInflater
import app.ui.ImageEditViewModel
import app.viewbinding.FragmentBabyResultBinding
import com.dorlevan.cam.main.action.BaseAction

/**
 * Baby-prediction result screen (its collectors and click handler wait in src/pending with the
 * other baby screens); the result image loads through ads3.SubCoverCallback kind 3.
 */
class BabyResultFragment : BaseAdFragment<FragmentBabyResultBinding>(BabyResultInflater) {

    val sharedViewModel by activityViewModels<ImageEditViewModel>()

    override fun getCurrentAction(): BaseAction = sharedViewModel.currentAction.value
}
