/*
 * Checks the current action once, when called. Only for a funny-face action does it collect
 * funny-face results, which are loaded as URLs through mode 3.
 */
package app.beforeafter

import com.dorlevan.cam.fragment.save.BeforeAfterFragment
import com.dorlevan.cam.main.action.FunnyFaceAction

// Funny Face 特殊处理
suspend fun funnyFaceCollectJob(fragment: BeforeAfterFragment) {
    fragment.viewModel.currentAction.value.let {
        if (it is FunnyFaceAction) {
            fragment.viewModel.funnyFaceResult.collect(BeforeAfterCollector(fragment, 3))
        }
    }
}
