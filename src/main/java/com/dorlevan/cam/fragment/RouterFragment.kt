/*
 * Routes the user on to another screen, picked from the current action held in the activity-scoped
 * ImageEditViewModel. When its view is created, it reads that action, looks up the NavController
 * of the enclosing NavHostFragment and navigates to one of five fixed numeric destination ids
 * according to the action's runtime type.
 */
package com.dorlevan.cam.fragment

import ads3.BaseBindingFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import app.ui.ImageEditViewModel
import app.viewbinding.FragmentRouterBinding
import com.dorlevan.cam.main.action.AlleDorAction
import com.dorlevan.cam.main.action.LorvaNexAction
import com.dorlevan.cam.main.action.BabyAction
import com.dorlevan.cam.main.action.ConstellationAction

class RouterFragment : BaseBindingFragment<FragmentRouterBinding>(
    FragmentRouterBinding::inflate
) {
    private val mainViewModel: ImageEditViewModel by activityViewModels()
    /**
     * Lazy, so the NavController is looked up on first use in onViewCreated rather than when the
     * fragment is constructed.
     */
    private val navControllerLazy = lazy { NavHostFragment.findNavController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once through value, so a later change to the action does not route this screen
        // again.
        val currentAction = mainViewModel.currentAction.value
        val navController = navControllerLazy.value
        // Pick the destination that matches the type of the current action
        when (currentAction){
            is LorvaNexAction->{
                navController.navigate(2131297098, null)
            }
            is ConstellationAction ->{
                navController.navigate(2131297103, null)
            }
            is BabyAction ->{
                navController.navigate(2131297099, null)
            }
            is AlleDorAction ->{
                navController.navigate(2131297094, null)
            }
            else ->{
                // Any other action type lands here, and so does a null action, because every
                // is-check fails on null.
                navController.navigate(2131297096, null)
            }
        }
    }

}
