/*
 * Collects the current action and lays out the before/after views for each one (mode 0).
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.BeforeAfterFragment

// 监听Action变化
suspend fun actionCollectJob(fragment: BeforeAfterFragment) {
    fragment.viewModel.currentAction.collect(BeforeAfterCollector(fragment, 0))
}
