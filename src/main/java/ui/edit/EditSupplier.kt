/*
 * Creates one object per call, chosen by type: 0 gives an ActionAdapter with an ActionCallback, 1
 * gives an English Formatter over stateHolder, and anything else gives ActivityScopes.get for the
 * activity.
 */
package ui.edit

import app.viewmodel.ActivityScopes
import com.dorlevan.cam.fragment.edit.EditVideoFragment
import java.util.Formatter
import java.util.Locale

class EditSupplier(private val fragment: EditVideoFragment, private val type: Int) : () -> Any? {

    override operator fun invoke(): Any? = when (type) {
        0 -> ActionAdapter(ActionCallback(1, fragment))
        1 -> Formatter(fragment.stateHolder, Locale.ENGLISH)
        else -> ActivityScopes.get(fragment.requireActivity())
    }
}
