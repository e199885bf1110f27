/*
 * Starts the result and error collectors in parallel, then wires the back and cover buttons. Each
 * collector gets its own launch because each collect suspends, so the second would otherwise never
 * start. The function returns at once and leaves both collectors running in this scope.
 */
package app.baby

import com.dorlevan.cam.fragment.baby.BabyResultFragment
import app.core2.ResultClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sync.ActionCallback
import app.util.addClick

/**
 * 在协程中实际订阅 ViewModel 的 Flow 和 UI 事件。
 */
fun CoroutineScope.observeBabyResult(fragment: BabyResultFragment) {
    launch { collectBabyResult(fragment) }
    launch { collectBabyError(fragment) }

    fragment.binding!!.ivBack.addClick(ActionCallback(6, fragment)::invoke)

    fragment.binding!!.playerLayout.btnCover.setOnClickListener(ResultClickListener(7, fragment))
}
