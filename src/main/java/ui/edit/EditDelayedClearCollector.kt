/*
 * Dismisses the fragment's loading dialog 1500 ms later, unless cancelled first.
 */
package ui.edit

import com.dorlevan.cam.fragment.edit.EditFragment
import kotlinx.coroutines.delay

suspend fun clearEditDelayed(fragment: EditFragment) {
    delay(1500L)

    fragment.loadingDialog.value.dismiss()
}
