/*
 * Shows each error message from the view model as a toast through the kind 1 collector.
 */
package app.baby

import com.dorlevan.cam.fragment.baby.BabyResultFragment
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.collectBabyError(fragment: BabyResultFragment) {
    /**
     * 结果异常，提示错误差
     */
    fragment.babyViewModel.value.errors.collect(BabyResultCollector(fragment, 1))
}
