/*
 * Collects the view model's visibilityFlow into MainUiCollector(activity, 1), suspending until it
 * ends.
 */
package app.ui

import com.dorlevan.cam.activity.MainActivity

suspend fun MainBannerJob(activity: MainActivity) {
    activity.viewModel.visibilityFlow.collect(MainUiCollector(activity, 1))
}
