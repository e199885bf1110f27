/*
 * Collects original bitmaps and loads each non-null one into both before-views (mode 2).
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.BeforeAfterFragment

suspend fun resultCollectJob(fragment: BeforeAfterFragment) {
    fragment.viewModel.beforeBitmapFlow.collect(BeforeAfterCollector(fragment, 2))
}
