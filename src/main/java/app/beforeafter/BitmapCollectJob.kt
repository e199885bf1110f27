/*
 * Collects the processed bitmap state and loads each emission into the after view.
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.BeforeAfterFragment

// 统一处理图片加载
suspend fun bitmapCollectJob(fragment: BeforeAfterFragment) {
    fragment.viewModel.bitmapState.collect(BeforeAfterCollector(fragment, 1))
}
