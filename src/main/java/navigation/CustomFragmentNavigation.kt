package navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dorlevan.cam.R

/** Navigation of a function screen inside its activity's nav host. */
class CustomFragmentNavigation(private val fragment: Fragment) {
    private val navController get() = NavHostFragment.findNavController(fragment)

    /** One screen back; the activity closes when there is none. */
    fun backStack() {
        if (!navController.popBackStack()) fragment.requireActivity().finish()
    }

    fun sendEffect(id: Int, args: Bundle?) {
        navController.navigate(id, args)
    }

    /** The save-and-share screen of the result. */
    fun toSaveResultFragment() {
        navController.navigate(R.id.splash_array, null)
    }

    /** Returns to the recording screen. */
    fun show() {
        backStack()
    }
}
