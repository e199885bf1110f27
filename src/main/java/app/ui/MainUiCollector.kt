/*
 * Reacts to loading states and errors from MainActivity's flows. Kind 0 hides the top mask while
 * loading, and kind 1 shows or removes a loading dialog. Any other kind treats the value as an
 * Exception and removes the dialog.
 */
package app.ui

import android.view.View
import app.dialog.LoadingDialog
import app.feature.FeatureGate
import com.dorlevan.cam.activity.MainActivity
import kotlinx.coroutines.flow.FlowCollector

class MainUiCollector(
    val activity: MainActivity,
    val kind: Int
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
            0 -> setLoading(value as Boolean)
            1 -> setLoading(value as Boolean)
            else -> {
                value as Exception
                activity.loadingDialog?.let { dialog ->
                    if (dialog.isAdded || dialog.shown) {
                        dialog.dismiss()
                    }
                }
                activity.loadingDialog = null
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        when (kind) {
            0 -> activity.binding.topMask.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
            else -> {
                // When the feature gate is off, loading states leave the dialog untouched.
                if (!FeatureGate.isEnabled()) return
                if (isLoading) {
                    var dialog = activity.loadingDialog
                    if (dialog == null) {
                        dialog = LoadingDialog().apply {
                            setCancelable(false)
                        }
                    }
                    activity.loadingDialog = dialog
                    // Checking isAdded and shown stops the same dialog from being shown a second
                    // time when loading is reported twice.
                    if (!dialog.isAdded && !dialog.shown) {
                        dialog.showDialog(activity.supportFragmentManager)
                        dialog.dialog?.setCancelable(false)
                    }
                } else {
                    activity.loadingDialog?.let { dialog ->
                        if (dialog.isAdded || dialog.shown) {
                            dialog.dismiss()
                        }
                    }
                    // Clearing the field makes the next loading state build a fresh dialog.
                    activity.loadingDialog = null
                }
            }
        }
    }
}
