/*
 * Collects the view model's errorFlow into MainUiCollector(activity, 2), suspending until it ends.
 */
package app.ui

import com.dorlevan.cam.activity.MainActivity

suspend fun MainPopupJob(activity: MainActivity) {
    activity.viewModel.errorFlow.collect(MainUiCollector(activity, 2))
}
