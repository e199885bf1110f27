/*
 * Joins the shared bitmap, URI and current action flows, and hands each combined triple to a
 * kind-0 HairImageSuspend that shows the picture and selects the action. combine waits until every
 * source has emitted once, then reruns on any later change.
 */
package app.hair

import android.graphics.Bitmap
import android.net.Uri
import com.dorlevan.cam.fragment.hair.HairFragment
import com.dorlevan.cam.main.action.BaseAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class HairCombineSuspend(
    val fragment: HairFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bitmapFlow = fragment.sharedViewModel.bitmapFlow
        val uriState = fragment.sharedViewModel.uriFlow
        val actionState = fragment.sharedViewModel.currentAction
        val transform = HairImageSuspend(0, fragment)
        // The argument order of the transform is bitmap, uri, action.
        val combined = combine(bitmapFlow, uriState, actionState) { bitmap, uri, action ->
            transform.showImage(bitmap as Bitmap?, uri as Uri?, action as BaseAction?)
        }
        // collect() without an action only drives the combine, so all work happens in the lambda;
        // this suspends until cancellation.
        combined.collect()
    }
}
